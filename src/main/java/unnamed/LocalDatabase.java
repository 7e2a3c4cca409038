/*
 * Wraps one writable SQLite database, opened through DatabaseHelper, holding favourites, play
 * records and their video sources, search keywords, per-thread download lengths, a unique id, a
 * columns version, a login and several event logs. Callers get an instance from create, or the
 * constructor followed by open, and call close when done; every other method needs db to be open.
 * Favourite and play-record sources share play_video_list and are told apart by a source tag that
 * writers and readers must pass the same way. Most methods hold the shared lock so statements from
 * different threads do not interleave.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocalDatabase {

	private final Context context;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	/**
	 * Shared monitor; Java monitors are reentrant, so addFavourite can call saveVideoSources,
	 * which locks again, without blocking itself.
	 */
	private final Object[] lock = new Object[] {};

	public LocalDatabase(Context context) {
		this.context = context;
	}

	/**
	 * dbHelper is assigned before getWritableDatabase so that, if opening throws, create can still
	 * close the helper.
	 */
	public LocalDatabase open() {
		this.dbHelper = new DatabaseHelper(this.context);
		this.db = this.dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Returns an opened instance, or null when opening throws SQLException, so callers must check
	 * the result.
	 */
	public static LocalDatabase create(Context context) {
		LocalDatabase dataBaseManager = null;
		try {
			dataBaseManager = new LocalDatabase(context);
			dataBaseManager.open();
		} catch (SQLException sqlException) {
			dataBaseManager.dbHelper.close();
			dataBaseManager = null;
		}
		return dataBaseManager;
	}

	/**
	 * Closes the helper, then the handle; the instance is unusable afterwards unless open runs
	 * again.
	 */
	public void close() {
		this.dbHelper.close();
		this.db.close();
	}

	/**
	 * Inserts the favourite row and its sources in one transaction; an exception is printed and,
	 * since setTransactionSuccessful is then skipped, endTransaction rolls both back.
	 * SQLiteDatabase.insert reports a rejected row by returning -1 rather than throwing, so such a
	 * row does not cause that rollback.
	 */
	public void addFavourite(VideoAlbum videobean, int isNotification) {
		synchronized (lock) {
			this.db.beginTransaction();
			try {
				ContentValues values = this.favouriteValues(videobean);
				// Only favourites store this flag; play records write no such column.
				values.put("is_notifaction", isNotification);
				this.db.insert("favourite", null, values);

				saveVideoSources(videobean, "f");

				this.db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				this.db.endTransaction();
			}
		}
	}

	/**
	 * Same transaction pattern as addFavourite, writing to play_record with source tag p.
	 */
	public void addPlayRecord(VideoAlbum videobean) {
		synchronized (lock) {
			this.db.beginTransaction();
			try {
				ContentValues values = this.playRecordValues(videobean);
				this.db.insert("play_record", null, values);

				saveVideoSources(videobean, "p");

				this.db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				this.db.endTransaction();
			}
		}
	}

	/**
	 * play_times receives the album's tag and virtualid its category, the same pairing
	 * queryVideoItems reads back.
	 */
	private ContentValues favouriteValues(VideoAlbum videobean) {
		ContentValues values = new ContentValues();
		values.put("albumid", videobean.getId());
		values.put("image_url", videobean.getImageUrl());
		values.put("score", videobean.getScore());
		values.put("duration", videobean.getDuration());
		values.put("play_times", videobean.getTag());
		values.put("definition", videobean.getDefinition());
		values.put("detail_image_url", videobean.getDetailImageUrl());
		values.put("votedown", videobean.getVoteDown());
		values.put("voteup", videobean.getVoteUp());
		values.put("description", videobean.getDescription());
		values.put("name", videobean.getName());
		values.put("virtualid", videobean.getCategory());
		return values;
	}

	/**
	 * Writes exactly the columns favouriteValues writes; queryVideoItems reads both tables with
	 * one mapping, so a column change must go into both builders.
	 */
	private ContentValues playRecordValues(VideoAlbum videobean) {
		ContentValues values = new ContentValues();
		values.put("albumid", videobean.getId());
		values.put("image_url", videobean.getImageUrl());
		values.put("score", videobean.getScore());
		values.put("duration", videobean.getDuration());
		values.put("play_times", videobean.getTag());
		values.put("definition", videobean.getDefinition());
		values.put("detail_image_url", videobean.getDetailImageUrl());
		values.put("votedown", videobean.getVoteDown());
		values.put("voteup", videobean.getVoteUp());
		values.put("description", videobean.getDescription());
		values.put("name", videobean.getName());
		values.put("virtualid", videobean.getCategory());
		return values;
	}

	/**
	 * Writes one play_video_list row per ShareItem, keyed by album id and the source tag (f or p
	 * from the callers above). Fields map across as imageUrl to definitioncode, id to
	 * definitionname and title to definitionurl, and queryVideoItems reverses exactly that. An
	 * empty list writes nothing.
	 */
	public void saveVideoSources(VideoAlbum videobean, String source) {
		synchronized (lock) {
			// extras must be a non-null ArrayList; anything else makes this cast or the iterator
			// call throw.
			ArrayList<ShareItem> sources = (ArrayList<ShareItem>) videobean.extras;
			Iterator<ShareItem> sourceIterator = sources.iterator();
			while (sourceIterator.hasNext()) {
				ShareItem item = sourceIterator.next();
				ContentValues values = new ContentValues();
				values.put("video_id", videobean.getId());
				values.put("source", source);
				values.put("definitioncode", item.imageUrl);
				values.put("definitionname", item.id);
				values.put("definitionurl", item.title);
				this.db.insert("play_video_list", null, values);
			}
		}
	}

	/**
	 * Deletes every favourite row with this id; its play_video_list rows stay.
	 */
	public void removeFavourite(int albumId) {
		synchronized (lock) {
			String sql = "delete from favourite where albumid=?";
			this.db.execSQL(sql, new Object[] { String.valueOf(albumId) });
		}
	}

	/**
	 * Empties the whole table, then every source row with the given tag; for example
	 * clearTable("favourite", "f") leaves no favourites and no f-tagged sources.
	 */
	public void clearTable(String tableName, String source) {
		String sql = "delete  from " + tableName;
		this.db.execSQL(sql);
		this.db.execSQL("delete  from play_video_list where source=?",
				new Object[] { source });
	}

	/**
	 * Counts by fetching all rows and reading the cursor's count; an empty table gives 0.
	 */
	public int countRows(String tableName) {
		String sql = "select * from " + tableName;
		synchronized (lock) {
			Cursor cursor = this.db.rawQuery(sql, null);
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
	}

	/**
	 * True when at least one row has this id, since moveToFirst fails only on an empty result.
	 */
	public boolean isFavourite(int albumId) {
		String sql = "select * from favourite where albumid=?";
		Cursor cursor = this.db.rawQuery(sql,
				new String[] { String.valueOf(albumId) });
		boolean checked = cursor.moveToFirst();
		cursor.close();
		return checked;
	}

	/**
	 * Same test against play_record.
	 */
	public boolean isInPlayRecord(int albumId) {
		String sql = "select * from play_record where albumid=?";
		Cursor cursor = this.db.rawQuery(sql,
				new String[] { String.valueOf(albumId) });
		boolean checked = cursor.moveToFirst();
		cursor.close();
		return checked;
	}

	/**
	 * Reads the table named by source, sorted ascending on sortColumn and capped by limit, and
	 * attaches each album's play_video_list rows whose tag equals type. For example source
	 * "favourite", limit "20", type "f" runs "select * from favourite order by <sortColumn> asc
	 * limit 20" and pulls f-tagged sources. The three strings are joined into the SQL text as
	 * given, so a non-numeric limit makes the query fail.
	 */
	public ArrayList queryVideoItems(String source, String sortColumn,
			String limit, String type) {
		ArrayList videoItems = new ArrayList();
		VideoAlbum videobean;
		synchronized (lock) {
			String sql = "select * from " + source + " order by " + sortColumn + " asc limit "
					+ limit;
			Cursor videoCursor = this.db.rawQuery(sql, null);
			while (videoCursor.moveToNext()) {
				videobean = new VideoAlbum();
				videobean.setId(videoCursor.getInt(videoCursor
						.getColumnIndex("albumid")));
				videobean.setImageUrl(videoCursor.getString(videoCursor
						.getColumnIndex("image_url")));
				videobean.setScore(videoCursor.getFloat(videoCursor
						.getColumnIndex("score")));
				videobean.setDuration(videoCursor.getString(videoCursor
						.getColumnIndex("duration")));
				videobean.setTag(videoCursor.getString(videoCursor
						.getColumnIndex("play_times")));
				videobean.setDefinition(videoCursor.getInt(videoCursor
						.getColumnIndex("definition")));
				videobean.setDetailImageUrl(videoCursor.getString(videoCursor
						.getColumnIndex("detail_image_url")));
				// These columns are read as text and parsed, so a null or non-numeric stored value
				// throws NumberFormatException and ends the whole query.
				videobean.setVoteDown(Integer.parseInt(videoCursor
						.getString(videoCursor.getColumnIndex("votedown"))));
				videobean.setVoteUp(Integer.parseInt(videoCursor
						.getString(videoCursor.getColumnIndex("voteup"))));
				videobean.setDescription(videoCursor.getString(videoCursor
						.getColumnIndex("description")));
				videobean.setName(videoCursor.getString(videoCursor
						.getColumnIndex("name")));
				videobean.setCategory(videoCursor.getString(videoCursor
						.getColumnIndex("virtualid")));
				// A second cursor per album runs while the outer one is still open; both are
				// closed before returning.
				Cursor sourecsCursor = this.db.rawQuery(
						"select * from play_video_list where video_id=? AND source=?",
						new String[] { String.valueOf(videobean.getId()), type });
				while (sourecsCursor.moveToNext()) {
					ShareItem item = new ShareItem();
					item.imageUrl = sourecsCursor.getString(sourecsCursor
							.getColumnIndex("definitioncode"));
					item.id = sourecsCursor.getString(sourecsCursor
							.getColumnIndex("definitionname"));
					item.title = sourecsCursor.getString(sourecsCursor
							.getColumnIndex("definitionurl"));

					// Sources are appended to the album's existing extras list in the order SQLite
					// returns them.
					videobean.extras.add(item);
				}
				sourecsCursor.close();
				videoItems.add(videobean);
			}
			videoCursor.close();
			return videoItems;
		}
	}

	/**
	 * Returns false only when SQLite rejects the row with a constraint error, such as a duplicate
	 * under a uniqueness rule; other SQL errors still propagate.
	 */
	public boolean addLocalKeyword(String localkeywords) {
		Log.d("VideoSearchActivity", "sql: " + "insert into localkeywords(localkeywords) values(?)");
		boolean ret = true;
		synchronized (lock) {
			try {
				db.execSQL("insert into localkeywords(localkeywords) values(?)", new Object[]{localkeywords});
			} catch (SQLiteConstraintException e) {
				ret = false;
			}
			return ret;
		}
	}

	/**
	 * Returns every stored keyword in query order, or an empty list when none exist.
	 */
	public ArrayList getLocalKeywords() {
		ArrayList keywords = new ArrayList();
		synchronized (lock) {
			Cursor keywordsCursor = this.db.rawQuery(
					"select * from  localkeywords", null);
			while (keywordsCursor.moveToNext()) {
				keywords.add(keywordsCursor.getString(keywordsCursor
						.getColumnIndex("localkeywords")));
			}
			keywordsCursor.close();
			return keywords;
		}
	}

	public void clearLocalKeywords() {
		synchronized (lock) {
			this.db.execSQL("delete from localkeywords");
		}
	}

	/**
	 * Inserts one row per download thread with its downloaded length, so {0=1024, 1=0} gives two
	 * rows for downpath. An exception skips setTransactionSuccessful, so endTransaction rolls back
	 * all rows and the exception reaches the caller.
	 */
	public void saveDownloadLog(String downpath,
			Map<Integer, Integer> threadIdAndLength) {
		db.beginTransaction();
		try {
			for (Map.Entry<Integer, Integer> entry : threadIdAndLength.entrySet()) {
				db.execSQL("insert into filedownlog(downpath, threadid, downlength) values(?,?,?)",
						new Object[] { downpath, entry.getKey(), entry.getValue() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Only changes rows saveDownloadLog created; a thread id with no row matches nothing and is
	 * skipped without error, so saveDownloadLog must run first.
	 */
	public void updateDownloadLog(String downpath,
			Map<Integer, Integer> threadidAndLength) {
		db.beginTransaction();
		try {
			for (Map.Entry<Integer, Integer> entry : threadidAndLength.entrySet()) {
				db.execSQL("update filedownlog set downlength=? where downpath=? and threadid=?",
						new Object[] { entry.getValue(), downpath, entry.getKey() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void deleteDownloadLog(String downpath) {
		db.execSQL("delete from filedownlog where downpath=?",
				new Object[] { downpath });
	}

	/**
	 * Maps thread id to downloaded length, reading by position because the select lists threadid
	 * then downlength; an unknown path gives an empty map.
	 */
	public Map<Integer, Integer> getDownloadLog(String downpath) {
		Cursor cursor = db.rawQuery(
				"select threadid, downlength from filedownlog where downpath=?",
				new String[] { downpath });
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		while (cursor.moveToNext()) {
			data.put(cursor.getInt(0), cursor.getInt(1));
		}
		cursor.close();
		return data;
	}

	public void addAppLog(String eventType, String eventTs, String appDuration,
			String appReason, String appType, String siteId) {

		synchronized (lock) {
			String sql = "insert into app_log(eventtype,eventts,duration,reason,app_type,siteid) values(?,?,?,?,?,?)";
			this.db.execSQL(sql, new Object[] { eventType, eventTs,
					appDuration, appReason, appType, siteId });
		}
	}

	public void addCommonLog(String eventType, String eventTs,
			String columnId, String columnName, String commonContentId,
			String siteId, String servicecode, String appType, String contentType) {

		synchronized (lock) {
			// Binding is positional, so the column list and the argument array must stay in the
			// same order; the same holds for the other log inserts.
			String sql = "insert into common_log(eventtype,eventts,columnid,columnname,contentid,siteid,servicecode,app_type,contenttype) values(?,?,?,?,?,?,?,?,?)";
			this.db.execSQL(sql, new Object[] { eventType, eventTs, columnId,
					columnName, commonContentId, siteId, servicecode, appType,
					contentType });
		}
	}

	public void addVideoLog(String eventType, String eventTs, String duration,
			String siteId, String contentId, String appType,
			String definitioncode, String servicecode, String columnId,
			String playfinished) {

		synchronized (lock) {
			String sql = "insert into video_log(eventtype,eventts,duration,siteid,contentid,app_type,definitioncode,servicecode,columnid,playfinished) values(?,?,?,?,?,?,?,?,?,?)";
			this.db.execSQL(
					sql,
					new Object[] { eventType, eventTs, duration, siteId,
							contentId, appType, definitioncode, servicecode,
							columnId, playfinished });
		}
	}

	/**
	 * The static copy in VideoHub is set only after the insert succeeds, since a throwing execSQL
	 * skips the assignment.
	 */
	public void saveUniqueId(String uniqueid) {
		synchronized (lock) {
			this.db.execSQL(
					"insert into userIdentification(useruniqueid)   values( ? )",
					new Object[] { uniqueid });
			VideoHub.deviceIdValue = uniqueid;
		}
	}

	/**
	 * Returns the first stored id or null when none; with several rows only the first is used, so
	 * replacing the id needs clearUniqueId before saveUniqueId.
	 */
	public String getUniqueId() {
		String value = null;
		Cursor cursor = this.db.rawQuery(
				"select useruniqueid from userIdentification", null);
		boolean checked = cursor.moveToFirst();
		if (checked) {
			value = cursor.getString(0);
		}
		cursor.close();
		return value;
	}

	public void clearUniqueId() {
		synchronized (lock) {
			this.db.execSQL("delete from userIdentification");
		}
	}

	public void saveColumnsVersion(String columnsVersion) {
		synchronized (lock) {
			this.db.execSQL(
					"insert into columnsversion(columns_version_value)  values( ? )",
					new Object[] { columnsVersion });
		}
	}

	/**
	 * Same first-row-or-null read as getUniqueId; saveColumnsVersion only inserts, so
	 * clearColumnsVersion must come before it to change the value.
	 */
	public String getColumnsVersion() {
		String value = null;
		Cursor cursor = this.db.rawQuery(
				"select columns_version_value from columnsversion", null);
		boolean checked = cursor.moveToFirst();
		if (checked) {
			value = cursor.getString(0);
		}
		cursor.close();
		return value;
	}

	public void clearColumnsVersion() {
		synchronized (lock) {
			this.db.execSQL("delete from columnsversion");
		}
	}

	public void saveUserInfo(LoginInfo user) {
		synchronized (lock) {
			// The tab in the statement is only whitespace before values.
			this.db.execSQL(
					"insert into userinfo(user_id,user_info_account,user_info_password)\tvalues(?,?,?)",
					new Object[] { Integer.valueOf(user.userId), user.account, user.password });
		}
	}

	/**
	 * Returns the first stored login, or null when the table is empty.
	 */
	public LoginInfo getUserInfo() {
		LoginInfo user = null;
		synchronized (lock) {
			Cursor cursor = this.db.rawQuery("select * from userinfo", null);
			boolean checked = cursor.moveToFirst();
			if (checked) {
				user = new LoginInfo();
				user.userId = cursor.getInt(cursor.getColumnIndex("user_id"));
				user.account = cursor.getString(cursor
						.getColumnIndex("user_info_account"));
				user.password = cursor.getString(cursor
						.getColumnIndex("user_info_password"));
				cursor.close();
			}
			return user;
		}
	}

	public void clearUserInfo() {
		synchronized (lock) {
			this.db.execSQL("delete from userinfo");
		}
	}

	public void clearVideoLog() {
		synchronized (lock) {
			this.db.execSQL("delete from video_log");
		}
	}

	/**
	 * Builds one comma-joined line per video_log row in a fixed column order, each ending in \r\n,
	 * for example "app,play,ts,30,c1,s1,d1,sc,col,1\r\n"; a null column is appended as the text
	 * null. It returns the buffer itself, while the common and ad-click variants return a String.
	 */
	public StringBuffer getVideoLogText() {
		Cursor cursor;
		StringBuffer videoLogBuffer = new StringBuffer();
		synchronized (lock) {
			cursor = this.db.rawQuery("select * from video_log", null);
			while(cursor.moveToNext()){
				videoLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("app_type")));
				videoLogBuffer.append(",");
				videoLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("eventtype")));
				videoLogBuffer.append(",");
				videoLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("eventts")));
				videoLogBuffer.append(",");
				videoLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("duration")));
				videoLogBuffer.append(",");
				videoLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("contentid")));
				videoLogBuffer.append(",");
				videoLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("siteid")));
				videoLogBuffer.append(",");
				videoLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("definitioncode")));
				videoLogBuffer.append(",");
				videoLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("servicecode")));
				videoLogBuffer.append(",");
				videoLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("columnid")));
				videoLogBuffer.append(",");
				videoLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("playfinished")));
				videoLogBuffer.append("\r\n");
			}
			cursor.close();
		}
		return videoLogBuffer;
	}

	/**
	 * Same line format as getVideoLogText, with common_log's own column order.
	 */
	public String getCommonLogText() {
		Cursor cursor;
		StringBuffer commonLogBuffer = new StringBuffer();
		synchronized (lock) {
			cursor = this.db.rawQuery("select * from  common_log", null);
			while (cursor.moveToNext()) {
				commonLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("app_type")));
				commonLogBuffer.append(",");
				commonLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("eventtype")));
				commonLogBuffer.append(",");
				commonLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("eventts")));
				commonLogBuffer.append(",");
				commonLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("columnid")));
				commonLogBuffer.append(",");
				commonLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("columnname")));
				commonLogBuffer.append(",");
				commonLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("contentid")));
				commonLogBuffer.append(",");
				commonLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("siteid")));
				commonLogBuffer.append(",");
				commonLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("servicecode")));
				commonLogBuffer.append(",");
				commonLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("contenttype")));
				commonLogBuffer.append("\r\n");
			}
			cursor.close();
			return commonLogBuffer.toString();
		}
	}

	/**
	 * Lines carry six fields: app type, event type, timestamp, duration, reason and site id.
	 */
	public StringBuffer getAppLogText() {
		Cursor cursor;
		StringBuffer appLogBuffer = new StringBuffer();
		synchronized (lock) {
			cursor = this.db.rawQuery("select * from  app_log", null);
			while (cursor.moveToNext()) {
				appLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("app_type")));
				appLogBuffer.append(",");
				appLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("eventtype")));
				appLogBuffer.append(",");
				appLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("eventts")));
				appLogBuffer.append(",");
				appLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("duration")));
				appLogBuffer.append(",");
				appLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("reason")));
				appLogBuffer.append(",");
				appLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("siteid")));
				appLogBuffer.append("\r\n");
			}
			cursor.close();
			return appLogBuffer;
		}
	}

	/**
	 * Lines follow the common_log order and add ad type and ad value at the end.
	 */
	public String getAdClickLogText() {
		Cursor cursor;
		StringBuffer adLogBuffer = new StringBuffer();
		synchronized (lock) {
			cursor = this.db.rawQuery("select * from  ad_click_log", null);
			while (cursor.moveToNext()) {
				adLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("app_type")));
				adLogBuffer.append(",");
				adLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("eventtype")));
				adLogBuffer.append(",");
				adLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("eventts")));
				adLogBuffer.append(",");
				adLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("columnid")));
				adLogBuffer.append(",");
				adLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("columnname")));
				adLogBuffer.append(",");
				adLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("contentid")));
				adLogBuffer.append(",");
				adLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("siteid")));
				adLogBuffer.append(",");
				adLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("servicecode")));
				adLogBuffer.append(",");
				adLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("contenttype")));
				adLogBuffer.append(",");
				adLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("ad_type")));
				adLogBuffer.append(",");
				adLogBuffer.append(cursor.getString(cursor
						.getColumnIndex("ad_value")));
				adLogBuffer.append("\r\n");
			}
			cursor.close();
			return adLogBuffer.toString();
		}
	}

	/**
	 * Each clear deletes its whole log, so a row written between reading a log text and clearing
	 * it is lost unless the caller holds both steps under one lock.
	 */
	public void clearAppLog() {
		synchronized (lock) {
			this.db.execSQL("delete from app_log");
		}
	}

	public void clearCommonLog() {
		synchronized (lock) {
			this.db.execSQL("delete from common_log");
		}
	}

	public void clearAdClickLog() {
		synchronized (lock) {
			this.db.execSQL("delete from ad_click_log");
		}
	}
}

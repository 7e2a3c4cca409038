/*
 * Wraps one writable SQLite database opened through FmovieDbHelper and runs plain SQL against four
 * tables: a user id, common and video event logs, and per-thread download progress. Callers get an
 * instance from openDatabase, or from the constructor followed by openHelper, then use the insert,
 * load, export and clear methods, and finish with close. Every method goes through the db field,
 * so none of them works before openHelper has run. Download progress is keyed by download path and
 * thread id: it is written once with saveDownloadThreads and then changed with
 * updateDownloadThreads.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class AreaInfo {
	/**
	 * Set only by openHelper; both fields stay null until it runs.
	 */
	private FmovieDbHelper helper;
	private SQLiteDatabase db;
	private final Context context;

	// 用于构建当前对象
	public AreaInfo(Context ctx) {
		this.context = ctx;
	}

	// 打开数据库
	public static AreaInfo openDatabase(Context ctx) {
		// Returns null instead of throwing when opening the database raises SQLException, so
		// callers must test the result before using it.
		AreaInfo areainfo = null;
		try {
			areainfo = new AreaInfo(ctx);
			areainfo.openHelper();
		} catch (SQLException e) {
			areainfo = null;
		}
		return areainfo;
	}

	// helper的初始化也在这个方法中哦
	public AreaInfo openHelper() {
		// Creates a new helper on each call; getWritableDatabase creates or upgrades the database
		// file on first use.
		helper = new FmovieDbHelper(context);
		db = helper.getWritableDatabase();
		return this;
	}

	public void saveUserId(String uid) {
		db.execSQL("insert into userIdentification(useruniqueid)  "
				+ " values( ? )", new Object[] { uid });
		// The id is also cached in AppConfig.currentTitle, which ChannelLoadTask posts as the
		// device id. This method only adds rows, so repeated calls leave several rows in the
		// table.
		AppConfig.currentTitle = uid;
	}

	public void insertCommonLog(String eventtype, String eventts,
			String columnid, String columnName, String contentid,
			String siteid, String servicecode, String app_type,
			String contenttype) {
		db.execSQL(
				"insert into fm_common_log(eventtype,eventts,columnid,columnname,contentid,siteid,servicecode,app_type,contenttype) "
						+ "values(?,?,?,?,?,?,?,?,?)", new Object[] {
						eventtype, eventts, columnid, columnName, contentid,
						siteid, servicecode, app_type, contenttype });
	}

	public void insertVideoLog(String eventtype, String eventts,
			String duration, String siteid, String contentid, String app_type,
			String definitioncode, String servicecode, String columnid,
			String playfinished) {
		db.execSQL(
				"insert into fm_video_log(eventtype,eventts,duration,siteid,contentid,app_type,definitioncode,servicecode,columnid,playfinished)"
						+ " values(?,?,?,?,?,?,?,?,?,?)", new Object[] {
						eventtype, eventts, duration, siteid, contentid,
						app_type, definitioncode, servicecode, columnid,
						playfinished });
	}

	public void saveDownloadThreads(String path, Map<Integer, Integer> map) {
		// All rows go in one transaction. If any insert throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back every row from this call. For example, {0=1024,
		// 1=2048} for one path adds either two rows or none.
		db.beginTransaction();
		try {
			for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
				db.execSQL(
						"insert into filedownlog(downpath, threadid, downlength) values(?,?,?)",
						new Object[] { path, entry.getKey(), entry.getValue() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// 按照下载路径，获取所有线程的信息，返回map对象的结构有：<Integer(线程id), Integer(已下载的长度)>
	public Map<Integer, Integer> loadDownloadThreads(String path) {
		Cursor cursor = db
				.rawQuery(
						"select threadid, downlength from filedownlog where downpath=?",
						new String[] { path });
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		while (cursor.moveToNext()) {
			// The key is the thread id and the value the downloaded length. If a thread id appears
			// twice for the path, the last row read wins. When there are no rows, the result is an
			// empty map.
			data.put(cursor.getInt(0), cursor.getInt(1));
		}
		cursor.close();
		return data;
	}

	public void close() {
		helper.close();
		db.close();
	}

	public void updateDownloadThreads(String path, Map<Integer, Integer> map) {
		db.beginTransaction();
		try {
			for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
				// Only existing rows change. An entry whose thread id has no row for this path
				// updates nothing, so saveDownloadThreads must have stored it first.
				db.execSQL(
						"update filedownlog set downlength=? where downpath=? and threadid=?",
						new Object[] { entry.getValue(), path, entry.getKey() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void deleteDownloadThreads(String path) {
		db.execSQL("delete from filedownlog where downpath=?",
				new Object[] { path });
	}

	public String exportCommonLog() {
		// Each row becomes one line: app_type first, then the other eight columns looked up by
		// name, comma-separated and ended by CRLF. An empty table gives an empty string.
		StringBuffer sb = new StringBuffer();
		Cursor cur = db.rawQuery("select * from  fm_common_log", null);
		while (cur.moveToNext()) {
			sb.append(cur.getString(cur.getColumnIndex("app_type")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("eventtype")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("eventts")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("columnid")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("columnname")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("contentid")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("siteid")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("servicecode")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("contenttype")));
			sb.append("\r\n");
		}
		cur.close();
		return sb.toString();
	}
	
	public void clearCommonLog(){
		db.execSQL("delete from fm_common_log");
	}
	
	public void clearVideoLog(){
		db.execSQL("delete from fm_video_log");
	}
	
	public StringBuffer exportVideoLog(){
		// Uses the same line format as exportCommonLog with the ten video-log columns, but returns
		// the buffer itself rather than a String.
		StringBuffer sb = new StringBuffer();
		Cursor cur = db.rawQuery("select * from fm_video_log", null);
		while(cur.moveToNext()){
			sb.append(cur.getString(cur.getColumnIndex("app_type")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("eventtype")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("eventts")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("duration")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("contentid")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("siteid")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("definitioncode")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("servicecode")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("columnid")));
			sb.append(",");
			sb.append(cur.getString(cur.getColumnIndex("playfinished")));
			sb.append("\r\n");
		}
		cur.close();
		return sb;
	}
	
	public String getUserId(){
		Cursor cur = db.rawQuery("select useruniqueid from userIdentification", null);
		String retVal = null;
		// The break means the body runs at most once, so this returns the first row's id, or null
		// when the table is empty.
		while (cur.moveToFirst()){
			retVal = cur.getString(0);
			break;
		}
		cur.close();
		return retVal;
	}
	public void clearUserId(){
		db.execSQL("delete from userIdentification");
	}
}

/*
 * Creates and upgrades the SQLite database "xfeng.db" at schema version 8. onCreate builds twelve
 * tables for identity, favourites, play history, user accounts, several event logs, search
 * keywords, download progress, column versions and per-video definitions. onUpgrade drops and
 * rebuilds eight of them, leaving userIdentification, userinfo, app_log and filedownlog with their
 * rows. The table definitions are repeated in both methods, so a column change must be made in
 * both, or upgraded installs end up with a different schema than fresh ones.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	public DatabaseHelper(Context context) {
		// Raising this version makes SQLiteOpenHelper call onUpgrade on the next open of an
		// existing database; a fresh install runs only onCreate.
		super(context, "xfeng.db", null, 8);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("Create table userIdentification("+
				"_id integer primary key autoincrement,"+
				"useruniqueid text"+
				");");

		// favourite has the same album columns as play_record plus is_notifaction, and the two
		// tables list name and virtualid in opposite order.
		db.execSQL("Create table favourite("+
				"_id integer primary key autoincrement,"+
				"albumid integer,"+
				"image_url text,"+
				"score float,"+
				"duration text,"+
				"play_times text,"+
				"definition integer,"+
				"detail_image_url text,"+
				"votedown text,"+
				"voteup text,"+
				"description text,"+
				"name text,"+
				"virtualid text,"+								
				"is_notifaction text"+
				");");

		db.execSQL("Create table play_record("+
				"_id integer primary key autoincrement,"+
				"albumid integer,"+
				"image_url text,"+
				"score float,"+
				"duration text,"+
				"play_times text,"+
				"definition integer,"+
				"detail_image_url text,"+
				"votedown text,"+
				"voteup text,"+
				"description text,"+
				"virtualid text,"+
				"name text"+
				");");

		// Not dropped in onUpgrade, so account rows survive a version change.
		db.execSQL("Create table userinfo("+
				"_id integer primary key autoincrement,"+
				"user_id integer,"+
				"user_info_account text,"+
				"user_info_password text"+
				");");
		
		db.execSQL("Create table common_log("+
				"_id integer primary key autoincrement,"+
				"app_type text,"+
				"eventtype text,"+
				"eventts text,"+
				"columnid text,"+
				"columnname text,"+
				"contentid text,"+
				"siteid text,"+
				"servicecode text,"+
				"contenttype text"+
				");");
		
		// Same columns as common_log, plus ad_type and ad_value.
		db.execSQL("Create table ad_click_log("+
				"_id integer primary key autoincrement,"+
				"app_type text,"+
				"eventtype text,"+
				"eventts text,"+
				"columnid text,"+
				"columnname text,"+
				"contentid text,"+
				"siteid text,"+
				"servicecode text,"+
				"contenttype text,"+
				"ad_type text,"+
				"ad_value text"+
				");");
		
		// Kept across upgrades, unlike the other log tables.
		db.execSQL("Create table app_log("+
				"_id integer primary key autoincrement,"+
				"app_type text,"+
				"eventtype text,"+
				"eventts text,"+
				"duration text,"+
				"siteid text,"+
				"reason text"+
				");");
		
		db.execSQL("Create table video_log("+
				"_id integer primary key autoincrement,"+
				"app_type text,"+
				"eventtype text,"+
				"eventts text,"+
				"duration text,"+
				"siteid text,"+
				"contentid text,"+
				"definitioncode text,"+
				"servicecode text,"+
				"columnid text,"+
				"playfinished text"+
				");");		
		
		// Because of UNIQUE, inserting a keyword that is already present fails with a constraint
		// error unless the insert chooses a conflict rule.
		db.execSQL("Create table localkeywords("+
				"_id integer primary key autoincrement,"+
				"localkeywords text UNIQUE"+
				");");				

		// The only table created with IF NOT EXISTS, and the only one whose key column is id
		// rather than _id; onUpgrade leaves it alone.
		db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (" +
					"id integer primary key autoincrement, "+
					"downpath varchar(100), " +
					"threadid INTEGER, " +
					"downlength INTEGER)");
		
		db.execSQL("Create table columnsversion("+
				"_id  integer primary key autoincrement,"+
				"columns_version_value  text"+
				");");
		
		db.execSQL("Create table play_video_list("+
				"_id  integer primary key autoincrement,"+
				"video_id integer,"+
				"source text,"+
				"definitioncode text,"+
				"definitionname text,"+
				"definitionurl text"+
				");");						
	}
	
	
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("XFDBOpenHelper", "Upgrading from version " + oldVersion + " to " + newVersion + ", data may be lost!");
		// IF EXISTS lets the drops succeed on older schemas that lack some of these tables.
		db.execSQL("DROP TABLE  IF EXISTS columnsversion;");
		db.execSQL("DROP TABLE  IF EXISTS play_video_list;");		
		db.execSQL("DROP TABLE  IF EXISTS video_log;");
		db.execSQL("DROP TABLE  IF EXISTS favourite;");
		db.execSQL("DROP TABLE  IF EXISTS play_record;");
		db.execSQL("DROP TABLE  IF EXISTS localkeywords;");
		db.execSQL("DROP TABLE  IF EXISTS common_log;");
		db.execSQL("DROP TABLE  IF EXISTS ad_click_log;");			
		
		
		// These creates use plain CREATE TABLE and succeed only because every drop above has
		// already run.
		db.execSQL("Create table columnsversion("+
				"_id  integer primary key autoincrement,"+
				"columns_version_value  text"+
				");");
		
		db.execSQL("Create table play_video_list("+
				"_id  integer primary key autoincrement,"+
				"video_id integer,"+
				"source text,"+
				"definitioncode text,"+
				"definitionname text,"+
				"definitionurl text"+
				");");						
		
		db.execSQL("Create table video_log("+
				"_id integer primary key autoincrement,"+
				"app_type text,"+
				"eventtype text,"+
				"eventts text,"+
				"duration text,"+
				"siteid text,"+
				"contentid text,"+
				"definitioncode text,"+
				"servicecode text,"+
				"columnid text,"+
				"playfinished text"+
				");");		
		
		db.execSQL("Create table favourite("+
				"_id integer primary key autoincrement,"+
				"albumid integer,"+
				"image_url text,"+
				"score float,"+
				"duration text,"+
				"play_times text,"+
				"definition integer,"+
				"detail_image_url text,"+
				"votedown text,"+
				"voteup text,"+
				"description text,"+
				"name text,"+
				"virtualid text,"+								
				"is_notifaction text"+
				");");

		db.execSQL("Create table play_record("+
				"_id integer primary key autoincrement,"+
				"albumid integer,"+
				"image_url text,"+
				"score float,"+
				"duration text,"+
				"play_times text,"+
				"definition integer,"+
				"detail_image_url text,"+
				"votedown text,"+
				"voteup text,"+
				"description text,"+
				"virtualid text,"+								
				"name text"+
				");");

		db.execSQL("Create table localkeywords("+
				"_id integer primary key autoincrement,"+
				"localkeywords text UNIQUE"+
				");");		
		
		db.execSQL("Create table common_log("+
				"_id integer primary key autoincrement,"+
				"app_type text,"+
				"eventtype text,"+
				"eventts text,"+
				"columnid text,"+
				"columnname text,"+
				"contentid text,"+
				"siteid text,"+
				"servicecode text,"+
				"contenttype text"+
				");");
		
		db.execSQL("Create table ad_click_log("+
				"_id integer primary key autoincrement,"+
				"app_type text,"+
				"eventtype text,"+
				"eventts text,"+
				"columnid text,"+
				"columnname text,"+
				"contentid text,"+
				"siteid text,"+
				"servicecode text,"+
				"contenttype text,"+
				"ad_type text,"+
				"ad_value text"+
				");");	
		
	}
}

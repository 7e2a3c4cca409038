/*
 * Opens the SQLite database "fmovie.db" at version 2 and creates four tables on first use: a user
 * identification table, a common event log, a video playback log and a download log. All event
 * fields are stored as text, timestamps included.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FmovieDbHelper extends SQLiteOpenHelper {

	public FmovieDbHelper(Context context) {
		// Version 2: a database created at a lower version goes through onUpgrade when it is
		// opened.
		super(context, "fmovie.db", null,
				2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("Create table userIdentification(" +
				"_id integer primary key autoincrement," +
				"useruniqueid text" +
				");");
		db.execSQL("Create table fm_common_log(" +
				"_id integer primary key autoincrement," +
				"app_type text," +
				"eventtype text," +
				"eventts text," +
				"columnid text," +
				"columnname text," +
				"contentid text," +
				"siteid text," +
				"servicecode text," +
				"contenttype text);");
		db.execSQL("Create table fm_video_log(" +
				"_id integer primary key autoincrement," +
				"app_type text," +
				"eventtype text," +
				"eventts text," +
				"duration text," +
				"siteid text," +
				"contentid text," +
				"definitioncode text," +
				"servicecode text," +
				"columnid text," +
				"playfinished text);");
		// Unlike the other tables, this one uses IF NOT EXISTS. Each row stores the downloaded
		// length for one thread of one download path.
		db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, downlength INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops and recreates only the two log tables, so logged rows are lost while
		// userIdentification and filedownlog keep their data.
		db.execSQL("DROP TABLE  IF EXISTS fm_common_log;");
		db.execSQL("DROP TABLE  IF EXISTS fm_video_log;");
		db.execSQL("Create table fm_common_log(" +
				"_id integer primary key autoincrement," +
				"app_type text," +
				"eventtype text," +
				"eventts text," +
				"columnid text," +
				"columnname text," +
				"contentid text," +
				"siteid text," +
				"servicecode text," +
				"contenttype text);");
		db.execSQL("Create table fm_video_log(" +
				"_id integer primary key autoincrement," +
				"app_type text," +
				"eventtype text," +
				"eventts text," +
				"duration text," +
				"siteid text," +
				"contentid text," +
				"definitioncode text," +
				"servicecode text," +
				"columnid text," +
				"playfinished text);");
	}

}

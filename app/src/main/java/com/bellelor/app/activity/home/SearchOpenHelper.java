/*
 * Creates and versions the SQLite file for the search words. The first open creates one FTS3
 * virtual table with the product-name and type columns. Any version change drops that table and
 * creates it again, so all stored words are lost.
 */
package com.bellelor.app.activity.home;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchOpenHelper extends SQLiteOpenHelper {

	private static final String FTS_TABLE_CREATE =
	"CREATE VIRTUAL TABLE " + SearchDatabase.FTS_VIRTUAL_TABLE
			+ " USING fts3 (" + SearchDatabase.KEY_PRODUCTNAME + ","
			+ SearchDatabase.KEY_PRODUCTNAME_TYPE + " TEXT" + ")";

	private SQLiteDatabase mDatabase;

	SearchOpenHelper(Context context) {
		super(context, SearchDatabase.DATABASE_NAME, null,
				SearchDatabase.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		mDatabase = db;
		mDatabase.execSQL(FTS_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + SearchDatabase.FTS_VIRTUAL_TABLE);
		onCreate(db);
	}
}

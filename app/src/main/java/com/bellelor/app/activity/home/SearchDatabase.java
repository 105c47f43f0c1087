/*
 * Stores search words in one SQLite full-text table and offers reads and deletes over them; each
 * row is tagged as a suggestion, a hot word or a history entry by its type column. Most reads go
 * through one of three private query overloads, which build an SQLiteQueryBuilder with the shared
 * column map. These return null instead of an empty cursor, and any cursor they do return is
 * already on its first row. The combined hot-and-history read uses raw SQL instead. Every read and
 * write opens the database through the one SearchOpenHelper, which creates the table on first use.
 */
package com.bellelor.app.activity.home;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

import java.util.HashMap;

public class SearchDatabase {
	/**
	 * Values stored in the type column; each query and delete except clearAllWord filters on one
	 * of these.
	 */
	public static final String PRODUCTNAME_TYPE_SUGGESTION = "suggestion";
	public static final String PRODUCTNAME_TYPE_HOTWORD = "hotword";
	public static final String PRODUCTNAME_TYPE_HISTORY = "history";

	/**
	 * The product-name column takes the search framework's first text column name, so rows can
	 * feed suggestion lists without renaming.
	 */
	public static final String KEY_PRODUCTNAME = SearchManager.SUGGEST_COLUMN_TEXT_1;
	public static final String KEY_PRODUCTNAME_TYPE = "column_type";

	public static final String DATABASE_NAME = "dictionary";
	public static final String FTS_VIRTUAL_TABLE = "FTSproduct";
	public static final int DATABASE_VERSION = 1;

	private final SearchOpenHelper mDatabaseOpenHelper;
	/**
	 * Maps each column name a caller may request to the SQL the builder emits for it.
	 */
	private static final HashMap<String, String> mColumnMap = buildColumnMap();

	private static HashMap<String, String> buildColumnMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(KEY_PRODUCTNAME, KEY_PRODUCTNAME);
		map.put(KEY_PRODUCTNAME_TYPE, KEY_PRODUCTNAME_TYPE);

		// FTS3 tables have no declared id column, so the implicit rowid is aliased to the names
		// that cursor adapters and the search framework look up; requesting _id yields "rowid AS
		// _id".
		map.put(BaseColumns._ID, "rowid AS " + BaseColumns._ID);
		map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
				"rowid AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
		map.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID,
				"rowid AS " + SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);

		return map;
	}

	public SearchDatabase(Context context) {
		mDatabaseOpenHelper = new SearchOpenHelper(context);
	}

	/**
	 * Looks up one row by rowid and returns null when no row has that id.
	 */
	public Cursor getWord(String rowId, String[] columns) {
		String selection = "rowid = ?";
		String[] selectionArgs = new String[] { rowId };
		return query(selection, selectionArgs, columns);
	}

	/**
	 * The trailing "*" makes an FTS prefix query: "ph" becomes "ph*", which matches any token
	 * starting with ph, such as "phone". Only suggestion rows are searched, and at most limit rows
	 * come back.
	 */
	public Cursor getWordMatches(String query, String[] columns, int limit) {
		String selection = KEY_PRODUCTNAME + " MATCH ? AND "
				+ KEY_PRODUCTNAME_TYPE + "= ? ";
		String[] selectionArgs = new String[] { query + "*",
				PRODUCTNAME_TYPE_SUGGESTION };
		return query(selection, selectionArgs, columns, limit);
	}

	/**
	 * Returns suggestion rows in no set order, up to limit, or null when there are none.
	 */
	public Cursor getSuggestionWord(String[] columns, int limit) {
		String selection = KEY_PRODUCTNAME_TYPE + "= ? ";
		String[] selectionArgs = new String[] { PRODUCTNAME_TYPE_SUGGESTION };
		return query(selection, selectionArgs, columns, limit);
	}

	public Cursor getHotWord(String[] columns, int limit) {
		String selection = KEY_PRODUCTNAME_TYPE + "= ?";
		String[] selectionArgs = new String[] { PRODUCTNAME_TYPE_HOTWORD };
		return query(selection, selectionArgs, columns, limit);
	}

	// Hot words first, followed by history entries newest first.
	public Cursor getHotAndHistoryWord() {
		// The two placeholders bind the hot-word type and then the history type. The history half
		// sits in a subselect so that its ORDER BY applies only to those rows. Unlike the other
		// reads, this query has no limit and can return an empty cursor rather than null.
		String[] queryParams = {PRODUCTNAME_TYPE_HOTWORD,PRODUCTNAME_TYPE_HISTORY};
        String sql = "SELECT rowid AS " + BaseColumns._ID + ", " + KEY_PRODUCTNAME + ", rowid AS " +
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID + ", " +
                KEY_PRODUCTNAME_TYPE +
                " FROM " + FTS_VIRTUAL_TABLE + 
                " WHERE " + KEY_PRODUCTNAME_TYPE + "=?" +
                " UNION ALL " +
                "SELECT * FROM ( " + 
                "SELECT rowid AS " + BaseColumns._ID + ", " + KEY_PRODUCTNAME + ", rowid AS " +
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID + ", " +
                KEY_PRODUCTNAME_TYPE + 
                " FROM " + FTS_VIRTUAL_TABLE + 
                " WHERE " + KEY_PRODUCTNAME_TYPE + "=?" +
                " ORDER BY " + BaseColumns._ID + " DESC" +
                ")";
        // The column list is written out in full because rawQuery does not apply the projection
        // map.
        SQLiteDatabase db = mDatabaseOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, queryParams);      
		return cursor;
	}

	public Cursor getHistory(String[] columns, int limit) {
		String selection = KEY_PRODUCTNAME_TYPE + "= ?";
		String[] selectionArgs = new String[] { PRODUCTNAME_TYPE_HISTORY };
		// The builder maps _id to rowid, so this sorts by rowid, highest first.
		return query(selection, selectionArgs, columns, limit, BaseColumns._ID + " DESC");
	}

	/**
	 * The limit is passed as text, and a limit of 0 yields no rows and so null. A cursor with rows
	 * is left on its first row; an empty one is closed and replaced by null. Callers must
	 * therefore check for null rather than call getCount.
	 */
	private Cursor query(String selection, String[] selectionArgs,
			String[] columns, int limit) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(FTS_VIRTUAL_TABLE);
		builder.setProjectionMap(mColumnMap);

		Cursor cursor = builder.query(mDatabaseOpenHelper.getReadableDatabase(),
				columns, selection, selectionArgs, null, null, null,
				String.valueOf(limit));

		if (cursor == null) {
			return null;
		} else if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		return cursor;
	}

	/**
	 * Same as the overload above, plus an ORDER BY clause; only getHistory uses it.
	 */
	private Cursor query(String selection, String[] selectionArgs, String[] columns, int limit, String orderBy) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(FTS_VIRTUAL_TABLE);
		builder.setProjectionMap(mColumnMap);
		
		Cursor cursor = builder.query(mDatabaseOpenHelper.getReadableDatabase(),
				columns, selection, selectionArgs, null, null, orderBy,
				String.valueOf(limit));
		
		if (cursor == null) {
			return null;
		} else if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		return cursor;
	}

	/**
	 * Applies no limit; getWord and isWordExist use it.
	 */
	private Cursor query(String selection, String[] selectionArgs,
			String[] columns) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(FTS_VIRTUAL_TABLE);
		builder.setProjectionMap(mColumnMap);

		Cursor cursor = builder.query(mDatabaseOpenHelper.getReadableDatabase(),
				columns, selection, selectionArgs, null, null, null);

		if (cursor == null) {
			return null;
		} else if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		return cursor;
	}

	public long addProductWord(String productName, String type) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_PRODUCTNAME, productName);
		initialValues.put(KEY_PRODUCTNAME_TYPE, type);
		// Returns the new rowid, or -1 if the insert fails. Nothing here stops a name and type
		// pair from being stored twice.
		return mDatabaseOpenHelper.getWritableDatabase().insert(
				FTS_VIRTUAL_TABLE, null, initialValues);
	}

	public long insert(ContentValues values) {
		// The keys in values must name columns of the FTS table.
		return mDatabaseOpenHelper.getWritableDatabase().insert(FTS_VIRTUAL_TABLE, null, values);
	}

	public int deleteExceptTopN(int topn, final String type) {
		// Keeps the topn rows of the given type with the highest rowids and deletes the other rows
		// of that type. With topn 10 and 15 history rows, the 5 lowest rowids go. The type is
		// bound twice so the outer filter leaves rows of other types untouched. topn is an int, so
		// it is concatenated directly.
		String sql = "rowid NOT IN (SELECT rowid FROM "
				+ FTS_VIRTUAL_TABLE + " WHERE "
				+ KEY_PRODUCTNAME_TYPE + " = ?"
				+ " ORDER BY rowid DESC LIMIT " + topn + ") AND " + KEY_PRODUCTNAME_TYPE + " = ?";
        return mDatabaseOpenHelper.getWritableDatabase().delete(FTS_VIRTUAL_TABLE, sql,
                new String[] { String.valueOf(type), String.valueOf(type) });
	}

	public int deleteProductWord(String productName, String type) {
		// Compares the name after trimming it; the type is not trimmed. Returns the number of rows
		// removed.
		String sql = KEY_PRODUCTNAME + " = ? AND " + KEY_PRODUCTNAME_TYPE
				+ " = ?";
		return mDatabaseOpenHelper.getWritableDatabase().delete(
				FTS_VIRTUAL_TABLE, sql, new String[] { productName.trim(), type });
	}

	public boolean isWordExist(String productName) {
		// Matches the exact name in rows of any type. The cursor is closed at once because only
		// whether a row exists is needed.
		String selection = KEY_PRODUCTNAME + " = ?";
		String[] selectionArgs = new String[] { productName };
		String[] columns = { BaseColumns._ID };

		Cursor cursor = query(selection, selectionArgs, columns);
		if (cursor == null) {
			return false;
		}
		cursor.close();
		return true;
	}

	public int clearHotword() {
		// Each clear method deletes every row of one type and returns how many were removed.
		String sql = KEY_PRODUCTNAME_TYPE + " = ?";
		return mDatabaseOpenHelper.getWritableDatabase().delete(
				FTS_VIRTUAL_TABLE, sql,
				new String[] { PRODUCTNAME_TYPE_HOTWORD });
	}

	public int clearHistory() {
		String sql = KEY_PRODUCTNAME_TYPE + " = ?";
		return mDatabaseOpenHelper.getWritableDatabase().delete(
				FTS_VIRTUAL_TABLE, sql,
				new String[] { PRODUCTNAME_TYPE_HISTORY });
	}

	public int clearSuggestion() {
		String sql = KEY_PRODUCTNAME_TYPE + " = ?";
		return mDatabaseOpenHelper.getWritableDatabase().delete(
				FTS_VIRTUAL_TABLE, sql,
				new String[] { PRODUCTNAME_TYPE_SUGGESTION });
	}

	public int clearAllWord() {
		// A null where clause deletes rows of every type.
		return mDatabaseOpenHelper.getWritableDatabase().delete(
				FTS_VIRTUAL_TABLE, null, null);
	}

	public void closeDatabase() {
		// Closes the helper's open database; a later read or write through the helper opens it
		// again.
		if (mDatabaseOpenHelper != null) {
			mDatabaseOpenHelper.close();
		}
	}
}

/*
 * Exposes the search-word store as a content provider and turns URIs into calls on a
 * SearchDatabase created in onCreate. query and delete match the URI against one static UriMatcher
 * and dispatch on the code it returns. Unknown URIs raise IllegalArgumentException, and update is
 * not supported. The read paths pass fixed column lists and, except for hot-and-history, the LIMIT
 * constant. insert ignores the URI and returns CONTENT_URI with the new row id appended.
 */
package com.bellelor.app.activity.home;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class SearchProvider extends ContentProvider{

	public static int MODE = 1;
	String TAG = "ProductProvider";

	public static String AUTHORITY = "com.neweggcnandroidphone.SearchProvider";
	/**
	 * Base for the URIs returned by insert; its product/# form reads a single row by id.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/product");
	/**
	 * Match codes; each one selects one case in query or in delete.
	 */
	private static final int GET_PRODUCT = 1;
	private static final int ALL_SEARCH_SUGGEST = 2;
	private static final int SEARCH_SUGGEST = 3;
	private static final int HOTWORD = 4;
	private static final int HISTORY = 5;
	private static final int DELETE = 6;
	private static final int CLEAR_HOTWORD = 7;
	private static final int CLEAR_HISTORY = 8;
	private static final int CLEAR_ALL_WORD = 9;
	private static final int CLEAR_SUGGESTION = 10;
	private static final int DELETE_HISTORY_EXCEPT_TOP_N = 11;
	private static final int HOT_AND_HISTORY = 12;
	
	/**
	 * Caps the number of rows in suggestion, hot-word and history reads.
	 */
	public static final int LIMIT = 20;

	private static final UriMatcher sURIMatcher = buildUriMatcher();
	private SearchDatabase mProductDatabase;

	private static UriMatcher buildUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		// "#" matches one numeric segment and "*" matches any one segment. Each query path is
		// registered both bare and with one extra segment, under the same code. That segment is
		// never read: search_suggest_query/ph matches SEARCH_SUGGEST, but the text comes from
		// selectionArgs[0].
		matcher.addURI(AUTHORITY, "product/#", GET_PRODUCT);
		
		matcher.addURI(AUTHORITY, "get_all_suggestion", ALL_SEARCH_SUGGEST);
		matcher.addURI(AUTHORITY, "get_all_suggestion/*", ALL_SEARCH_SUGGEST);
		
		matcher.addURI(AUTHORITY, "search_suggest_query", SEARCH_SUGGEST);
		matcher.addURI(AUTHORITY, "search_suggest_query/*", SEARCH_SUGGEST);
		
		matcher.addURI(AUTHORITY, "search_hotword_query", HOTWORD);
		matcher.addURI(AUTHORITY, "search_hotword_query/*", HOTWORD);
		
		matcher.addURI(AUTHORITY, "search_history_query", HISTORY);
		matcher.addURI(AUTHORITY, "search_history_query/*", HISTORY);

		matcher.addURI(AUTHORITY, "search_hot_and_history_query", HOT_AND_HISTORY);
		matcher.addURI(AUTHORITY, "search_hot_and_history_query/*", HOT_AND_HISTORY);
		
		// Delete paths accept no extra segment.
		matcher.addURI(AUTHORITY, "delete", DELETE);
		matcher.addURI(AUTHORITY, "delete_except_top_n", DELETE_HISTORY_EXCEPT_TOP_N);
		matcher.addURI(AUTHORITY, "clear_hotword", CLEAR_HOTWORD);
		matcher.addURI(AUTHORITY, "clear_history", CLEAR_HISTORY);
		matcher.addURI(AUTHORITY, "clear_suggestion", CLEAR_SUGGESTION);
		matcher.addURI(AUTHORITY, "clear_all_word", CLEAR_ALL_WORD);
		return matcher;
	}

	@Override
	public boolean onCreate() {
		// Only builds the wrapper; the helper does not open the database until the first read or
		// write.
		mProductDatabase = new SearchDatabase(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor;
		switch (sURIMatcher.match(uri)) {
		case GET_PRODUCT:
			cursor = getWord(uri);
			break;
		case ALL_SEARCH_SUGGEST:
			cursor = getSuggestions(LIMIT);
			break;
		case SEARCH_SUGGEST:
			// selectionArgs must be non-null and hold the typed text as its first element.
			cursor = getSuggestions(selectionArgs[0],LIMIT);
			break;
		case HOTWORD:
			cursor = getHotWord(LIMIT);
			break;
		case HISTORY:
			cursor = getHistory(LIMIT);
			break;
		case HOT_AND_HISTORY:
			cursor = getHotAndHistoryWord();
			break;
		default:
			throw new IllegalArgumentException("Unknown Uri: " + uri);
		}
		return cursor;
	}

	private Cursor getHistory(int limit) {
		// Each name resolves through the column map; _id and the intent data id both become rowid.
		String[] columns = new String[] {
				BaseColumns._ID, 
				SearchManager.SUGGEST_COLUMN_TEXT_1,
				SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
				SearchDatabase.KEY_PRODUCTNAME_TYPE, };
		return mProductDatabase.getHistory(columns,limit);
	}

	private Cursor getSuggestions(int limit) {
		String[] columns = new String[] {
				BaseColumns._ID, 
				SearchManager.SUGGEST_COLUMN_TEXT_1,
				SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
				SearchDatabase.KEY_PRODUCTNAME_TYPE, };
		
		return mProductDatabase.getSuggestionWord(columns, limit);
	}
	
	private Cursor getSuggestions(String query,int limit) {
		// Lowercases the text in the default locale before the prefix match; null text throws
		// NullPointerException.
		query = query.toLowerCase();
		String[] columns = new String[] {
				BaseColumns._ID, 
				SearchManager.SUGGEST_COLUMN_TEXT_1,
				SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
				SearchDatabase.KEY_PRODUCTNAME_TYPE, };
		
		return mProductDatabase.getWordMatches(query, columns, limit);
	}

	public Cursor getHotWord(int limit) {
		String[] columns = new String[] {
				BaseColumns._ID, 
				SearchManager.SUGGEST_COLUMN_TEXT_1,
				SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
				SearchDatabase.KEY_PRODUCTNAME_TYPE, };
		return mProductDatabase.getHotWord(columns,limit);
	}
	
	public Cursor getHotAndHistoryWord()  {
        // Delegates with no row limit; an empty result comes back as an empty cursor, not null.
        return mProductDatabase.getHotAndHistoryWord();
    }

	private Cursor getWord(Uri uri) {
		// The product/# pattern makes this segment numeric; it is bound as text to "rowid = ?".
		String rowId = uri.getLastPathSegment();
		String[] columns = new String[] { SearchManager.SUGGEST_COLUMN_TEXT_1,
				SearchDatabase.KEY_PRODUCTNAME_TYPE };
		return mProductDatabase.getWord(rowId, columns);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The URI is ignored and values go to the table unchanged; if the insert fails the id is
		// -1, so the returned URI ends in "/-1".
		long id = mProductDatabase.insert(values);
		
		Uri itemUri = Uri.parse(CONTENT_URI + "/" + id);
		return itemUri;
	}

	@Override
	public int delete(Uri uri, String selection,String[] selectionArgs) {
		int deleteBus = 0;
		switch (sURIMatcher.match(uri)) {
		case DELETE:
			// Expects selectionArgs as the name, then the type; the selection string is ignored.
			deleteBus = mProductDatabase.deleteProductWord(selectionArgs[0],
					selectionArgs[1]);
			break;
		case CLEAR_HOTWORD:
			deleteBus = mProductDatabase.clearHotword();
			break;
		case DELETE_HISTORY_EXCEPT_TOP_N:
            // Keeps the ten newest history entries; the count is fixed here and is not taken from
            // the arguments.
            deleteBus = mProductDatabase.deleteExceptTopN(10,SearchDatabase.PRODUCTNAME_TYPE_HISTORY);
            break;
		case CLEAR_HISTORY:
			deleteBus = mProductDatabase.clearHistory();
			break;
		case CLEAR_SUGGESTION:
		    deleteBus = mProductDatabase.clearSuggestion();
		    break;
		case CLEAR_ALL_WORD:
			deleteBus = mProductDatabase.clearAllWord();
			break;
		default:
			throw new IllegalArgumentException("Unknown Uri: " + uri);
		}
		return deleteBus;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		// Every URI reports the same directory-of-suggestions MIME type.
		return "vnd.android.cursor.dir/vnd.android.search.suggest";
	}
}

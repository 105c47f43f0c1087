/*
 * Stores browsed products in a SQLite table, one row per product code, using the time of the last
 * view as the sort key. Every public method builds its own helper, opens the database and closes
 * it before returning, so calls share no open handle. addProduct deletes any row with the same
 * code and inserts a fresh row stamped with the current time. It then trims the table to the
 * newest MAX_ITEMS rows. getHistoryRecordList reads the rows newest first.
 */
package com.bellelor.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bellelor.lib.entity.product.HistoryRecord;

import java.util.ArrayList;

/**
 * This class is responsible for managing the Product Browsed history,
 * it does the following:
 * <ol>
 * <li>Storing history records</li>
 * <li>Returning the browse history</li>
 * </ol>
 */
public final class BrowseHistoryManager {
    private static final String LOG_TAG = BrowseHistoryManager.class.getSimpleName();

    /**
     * Upper bound on rows kept by trim; rows beyond the 50 newest are deleted after each insert.
     */
    private static final int MAX_ITEMS = 50;

    public static final String PRODUCT_CODE_COL = "code";
    public static final String PRODUCT_ID_COL = "id";

    public static final String PRODUCT_IMAGE_URL_COL = "imageurl";
    public static final String PRODUCT_PRICE_COL = "price";

    /**
     * Holds System.currentTimeMillis() of the last view and is the sort column for both reading
     * and trimming.
     */
    public static final String PRODUCT_BROWSE_ORDER_COL = "browse_order";
    public static final String PRODUCT_BROWSE_TITLE = "browse_title";
    public static final String PRODUCT_BROWSE_TIME = "browse_time";

    private final Context mContext;

    /**
     * The context is kept and used to build a new DBHelper on every call.
     */
    public BrowseHistoryManager(final Context context) {
        mContext = context;
    }

    /**
     * Adds a browsed product to the browsed product history.
     * The product will be added to the most recently used position.
     */
    public void addProduct(final String productCode, final int productID, final String productImageURL,
    		final double productPrice, final String productTitle ) {
        // The code column is the primary key, so any old row for this product must go first.
        // Viewing a product again therefore moves it to the top with a new timestamp instead of
        // adding a duplicate.
        deleteProduct(productCode);

        final SQLiteOpenHelper databaseHelper = new DBHelper(mContext);

        SQLiteDatabase db;
        try {
            db = databaseHelper.getWritableDatabase();
        } catch (SQLiteException sqle) {
            // If the database cannot be opened, the error is logged and the product is neither
            // stored nor trimmed.
            Log.e(LOG_TAG, "Error while opening database", sqle);
            return;
        }

        try {
            final ContentValues values = new ContentValues();
            values.put(PRODUCT_CODE_COL, productCode);
            values.put(PRODUCT_ID_COL, productID);
            values.put(PRODUCT_IMAGE_URL_COL, productImageURL);
            values.put(PRODUCT_PRICE_COL, productPrice);
            values.put(PRODUCT_BROWSE_ORDER_COL, System.currentTimeMillis());
            values.put(PRODUCT_BROWSE_TITLE, productTitle);
            db.insert(DBHelper.TABLE_NAME, null, values);
        } finally {
            db.close();
        }

        // Trimming after the insert counts the new row toward the limit, and as the newest row it
        // is never the one removed.
        trim();
    }

    /**
     * Removes all browse history.
     */
    public void emptyHistory() {
        final SQLiteOpenHelper databaseHelper = new DBHelper(mContext);

        SQLiteDatabase db;
        try {
            db = databaseHelper.getWritableDatabase();
        } catch (SQLiteException sqle) {
            Log.e(LOG_TAG, "Error while opening database", sqle);
            return;
        }

        try {
            db.delete(DBHelper.TABLE_NAME, null, null);
        } finally {
            db.close();
        }
    }

    /**
     * Removes a browse record from the history.
     */
    public void deleteProduct(final String productId) {
        final SQLiteOpenHelper databaseHelper = new DBHelper(mContext);

        SQLiteDatabase db;
        try {
            db = databaseHelper.getWritableDatabase();
        } catch (SQLiteException sqle) {
            Log.e(LOG_TAG, "Error while opening database", sqle);
            return;
        }

        try {
            // Matches the given value against the code column, not the id column. When no row
            // matches, the table is left unchanged.
            db.delete(DBHelper.TABLE_NAME, PRODUCT_CODE_COL + "=?", new String[] { productId });
        } finally {
            db.close();
        }
    }

    /**
     * Returns records newest first, or an empty list for an empty table. Returns null when the
     * database cannot be opened or the query yields no cursor.
     */
    public ArrayList<HistoryRecord> getHistoryRecordList() {
        final SQLiteOpenHelper databaseHelper = new DBHelper(mContext);

        Cursor historyRecordCursor = null;
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getReadableDatabase();
        } catch (SQLiteException sqle) {
            Log.e(LOG_TAG, "Error while opening database", sqle);
            return null;
        }

        try {
            historyRecordCursor = db.query(DBHelper.TABLE_NAME,
                    new String[] { PRODUCT_CODE_COL, PRODUCT_ID_COL,
                    PRODUCT_IMAGE_URL_COL, PRODUCT_PRICE_COL,
                    PRODUCT_BROWSE_ORDER_COL, PRODUCT_BROWSE_TITLE },
                    null, null, null, null, PRODUCT_BROWSE_ORDER_COL + " DESC");

            if (historyRecordCursor != null) {
                final ArrayList<HistoryRecord> historyRecordList = new ArrayList<HistoryRecord>();

                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // body never runs.
                historyRecordCursor.moveToFirst();
                while (!historyRecordCursor.isAfterLast()) {
                    final String productCode = historyRecordCursor.getString(historyRecordCursor.getColumnIndex(PRODUCT_CODE_COL));
                    final int productID = historyRecordCursor.getInt(historyRecordCursor.getColumnIndex(PRODUCT_ID_COL));

                    final String productImageURL = historyRecordCursor.getString(historyRecordCursor.getColumnIndex(PRODUCT_IMAGE_URL_COL));
                    final double productPrice = historyRecordCursor.getDouble(historyRecordCursor.getColumnIndex(PRODUCT_PRICE_COL));
                    final String productTitle = historyRecordCursor.getString(historyRecordCursor.getColumnIndex(PRODUCT_BROWSE_TITLE));

                    final HistoryRecord historyRecord = new HistoryRecord(productCode, productID, productImageURL, productPrice, productTitle);
                    historyRecordList.add(historyRecord);

                    historyRecordCursor.moveToNext();
                }
                historyRecordCursor.close();
                db.close();

                return historyRecordList;
            }
        } finally {
            if (historyRecordCursor != null) {
                historyRecordCursor.close();
            }
            if (db != null ) {
                db.close();
            }
        }
        return null;
    }

    /**
     * Removes the oldest browse history records; keeps only the most recent MAX_ITEMS items
     */
    private void trim() {
        final SQLiteOpenHelper databaseHelper = new DBHelper(mContext);

        SQLiteDatabase db;
        try {
            db = databaseHelper.getWritableDatabase();
        } catch (SQLiteException sqle) {
            Log.e(LOG_TAG, "Error while opening database", sqle);
            return;
        }

        Cursor cursor = null;
        try {
            cursor = db.query(DBHelper.TABLE_NAME,
                    new String[] { PRODUCT_CODE_COL },
                    null, null, null, null, PRODUCT_BROWSE_ORDER_COL + " DESC");

            // Steps past the 50 newest rows. If fewer rows exist the loop stops early, and the
            // following while finds nothing to delete.
            for (int i = 0; i < MAX_ITEMS; i++) {
                if (!cursor.moveToNext()) {
                    break;
                }
            }

            // Every remaining row is older than the first 50 and is deleted by its code. Example:
            // with 53 rows the first loop stops on row 50, and the while deletes rows 51, 52 and
            // 53.
            while(cursor.moveToNext()) {
                db.delete(DBHelper.TABLE_NAME, PRODUCT_CODE_COL + "=?", new String[] { cursor.getString(0) });
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * Creates database schema for the product browse history table.
     */
    private static class DBHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "neweggcnpad_browse_history.db";
        private static final int DB_VERSION = 3;

        private static final String TABLE_NAME = "history";

        DBHelper(final Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase sqLiteDatabase) {
            // Product code is the TEXT primary key, which lets addProduct replace a row by
            // deleting on code. Price is REAL, and browse order is an INTEGER of epoch
            // milliseconds.
            final String sql = "CREATE TABLE " + TABLE_NAME + " ("
                    + PRODUCT_CODE_COL + " TEXT PRIMARY KEY, "
                    + PRODUCT_ID_COL + " INTEGER, "
                    + PRODUCT_IMAGE_URL_COL + " TEXT, "
                    + PRODUCT_PRICE_COL + " REAL, "
                    + PRODUCT_BROWSE_ORDER_COL + " INTEGER, "
                    + PRODUCT_BROWSE_TITLE + " TEXT"
                    + ");";
            Log.d(LOG_TAG, "create sql: " + sql);
            sqLiteDatabase.execSQL(sql);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
            // Any change of DB_VERSION discards the old table and all stored history rather than
            // migrating the rows.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(sqLiteDatabase);
        }
    }
}

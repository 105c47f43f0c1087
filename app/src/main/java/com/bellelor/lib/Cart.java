/*
 * Keeps the shopping cart in a local SQLite database and mirrors it in an in-memory list that the
 * rest of the app reads. The singleton needs install() before any other call, because install sets
 * the context, preferences and database helper and then loads the rows. Writers open a writable
 * database and change the combo table, which has one row per normal product or combo, or the item
 * table, which holds the member products of combos. They close it, mark the cart stale and usually
 * call refresh(), which rebuilds the list and total quantity and sends the total as a local
 * broadcast. Each row carries an action string chosen from the login and merge state, so removing
 * from a logged-in, merged cart marks rows "Delete" instead of erasing them.
 */
package com.bellelor.lib;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteTransactionListener;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.bellelor.lib.entity.cart.CartComboItemInfo;
import com.bellelor.lib.entity.cart.CartComboSingleItemInfo;
import com.bellelor.lib.entity.cart.CartInfo;
import com.bellelor.lib.entity.cart.ShoppingComboInfo;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;
import com.bellelor.lib.entity.cart.ShoppingVendorInfo;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only resetGlobalComboAction and updateLocalCartData are synchronized; every other method reads
 * and writes mComboItems, mTotalQuantity and the helper without a lock.
 */
public final class Cart {
	/**
	 * Action of the local broadcast sent at the end of each completed refresh; the int extra under
	 * NUMBER carries the total quantity at that moment.
	 */
	public static final String NUMBER_CHANGED_ACTION = "com.bellelor.lib.cartnumberchanged";
	public static final String NUMBER = "NUMBER";

	/**
	 * Opens bellelor_cart.db at schema version 4 with two tables: a combo table, and a member
	 * table joined to it through the comboID column.
	 */
	private class NeweggCartDBHelper extends SQLiteOpenHelper {
		private static final String DB_NAME = "bellelor_cart.db";
		private static final int DB_VERSION_3 = 3;
		private static final int DB_VERSION_4 = 4;
		private static final String TABLE_NAME_VERSION_3 = "cart";
		private static final String TABLE_NAME_COMBO = "ShoppingCartComboTable";
		private static final String TABLE_NAME_SHOPPING_ITEM = "ShoppingCartItemTable";
		private static final int DBVersion = DB_VERSION_4;
		
		NeweggCartDBHelper(Context context) {
			super(context, DB_NAME, null, DBVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase sqLiteDatabase) {			
			// A "P" row stores its product id in normalItemID, and combo rows leave that column
			// unset. Inserts that omit the count or checkout columns get the default of 1 for
			// each, so a plain insert means quantity 1, selected for checkout.
			String createComboTableSql = "CREATE TABLE " + TABLE_NAME_COMBO + " "
				+ "(" 
				+ CART_COMBO_ID_COL_V4  + " CHAR PRIMARY KEY UNIQUE" + ", "		
				+ CART_COMBO_TYPE_COL_V4 + " TEXT," 
				+ CART_COMBO_ACTION_COL_V4 + " TEXT," 
				+ CART_ITEM_ID_COL_V4 + " INTEGER," 
				+ CART_COMBO_QUANTITY_COL_V4 + " INTEGER DEFAULT (1)," 
				+ CART_COMBO_IS_CHECKOUT_COL_V4 + " INTEGER DEFAULT (1)"				
				+ ");";
			
			// The key is the (comboID, normalItemID) pair, so one product can belong to several
			// combos, but inserting the same pair twice fails and SQLiteDatabase.insert returns -1
			// instead of throwing.
			String createItemTableSql = "CREATE TABLE " + TABLE_NAME_SHOPPING_ITEM + " " 
				+ "(" + CART_COMBO_ID_COL_V4  + " CHAR NOT NULL, "
				+ CART_ITEM_ID_COL_V4 + " INTEGER, " 
				+ CART_ITEM_QUANTITY_COL_V4 + " INTEGER DEFAULT (1), PRIMARY KEY (" + CART_COMBO_ID_COL_V4 +", " + CART_ITEM_ID_COL_V4 + ")"
				+ ")";			
				
			try {
				// The listener's callbacks are empty, so it adds nothing beyond an exclusive
				// transaction around the two CREATE statements.
				sqLiteDatabase.beginTransactionWithListener(new SQLiteTransactionListener() {						
				   @Override
			       public void onBegin() {
			       }
				   @Override
			       public void onCommit() {
			       }
				   @Override
			       public void onRollback() {
			       }
				});
				sqLiteDatabase.execSQL(createComboTableSql);
				sqLiteDatabase.execSQL(createItemTableSql);
				// Both tables are created or neither. An exception is swallowed here, and
				// endTransaction then rolls back whatever was run.
				sqLiteDatabase.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {	
				sqLiteDatabase.endTransaction();
			}
		}

		/**
		 * Every upgrade starts from empty version-4 tables, so existing version-4 rows are
		 * dropped; only a database coming from version 3 has its old cart rows copied over.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
			sqLiteDatabase.beginTransaction();
			try{
				sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_COMBO);
				sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_SHOPPING_ITEM);
				sqLiteDatabase.setTransactionSuccessful();
			}
			catch (Exception e){
			} finally {	
				sqLiteDatabase.endTransaction();
			}
			// The tables must exist again before the version-3 copy, because that copy inserts
			// into the combo table.
			onCreate(sqLiteDatabase);
			
			if(oldVersion == DB_VERSION_3){
				upgradeDBVersionFrom3To4(sqLiteDatabase);
			}
		}
		
		@SuppressLint("NewApi")
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			super.onDowngrade(db, oldVersion, newVersion);
		}


		@SuppressLint("NewApi")
		@Override
		public void onConfigure(SQLiteDatabase db) {
			super.onConfigure(db);
		}

		/**
		 * Runs the copy only when findEditTable returns a non-empty name containing "cart". The
		 * old table is dropped after the copy, and a failed drop is ignored.
		 */
		private void upgradeDBVersionFrom3To4(SQLiteDatabase sqLiteDatabase) {
			String oldTableName = SQLiteDatabase.findEditTable(TABLE_NAME_VERSION_3);
			if (!StringUtil.isEmpty(oldTableName) && oldTableName.contains(TABLE_NAME_VERSION_3)){
				upgradeDataInVersion3(sqLiteDatabase);
			
				// drop the old cart table
				try {
					sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_VERSION_3);
				} catch (Exception e) {	}
			}
		}
	}


	/**
	 * Name of the private preferences file that holds the merge flag and the cart version string.
	 */
	private static final String PREFS_CART_STATUS = "cart status prefs";
	private static final String IS_CART_MERGERD = "is cart merged";
	private static final String CART_VERSION = "cart version";
	/**
	 * Version-3 column names, read only by upgradeDataInVersion3.
	 */
	private static final String CART_ID_COL_V3 = "id";
	private static final String CART_QUANTITY_COL_V3 = "quantity";
	private static final String CART_ACTION_COL_V3 = "action";
	
	/**
	 * Version-4 column names; comboID and normalItemID appear in both tables.
	 */
	private static final String CART_COMBO_TYPE_COL_V4 = "comboType";
	private static final String CART_COMBO_ID_COL_V4 = "comboID";
	private static final String CART_COMBO_ACTION_COL_V4 = "comboAction";
	private static final String CART_COMBO_QUANTITY_COL_V4 = "comboCount";
	private static final String CART_COMBO_IS_CHECKOUT_COL_V4 = "comboIsCheckout";
	private static final String CART_ITEM_ID_COL_V4 = "normalItemID";
	private static final String CART_ITEM_QUANTITY_COL_V4 = "normalItemQuantity";
	
	/**
	 * Created eagerly, but its preferences, helper and context stay null until install() runs.
	 */
	private final static Cart instance = new Cart();
	
	/**
	 * getComboItems returns this same list object, and refresh clears and refills it in place, so
	 * holders of the reference see it change under them.
	 */
	private ArrayList<CartComboItemInfo> mComboItems = new ArrayList<>();

	private SharedPreferences mCartStatusPrefs;
	/**
	 * Sum over rows not marked "Delete": a "P" row adds its quantity, and a combo adds each
	 * member's quantity times the combo's quantity.
	 */
	private int mTotalQuantity;;
	private SQLiteOpenHelper mHelper;
	private Context mContext;
	/**
	 * Set by every writer, and refresh itself sets it to true at its end, so it reads false only
	 * after setStale(false) with no later write or refresh.
	 */
	private boolean mIsStale = false;
	
	private Cart() {
	}

	/**
	 * 获取购物车内的全部商品
	 */
	public ArrayList<CartComboItemInfo> getComboItems() {
		return mComboItems;
	}
	
	/**
	 * Returns the rows selected for checkout. A "P" row is passed through as is. A combo is split
	 * into one new entry per non-null member, each carrying the combo's id, type, action, checkout
	 * flag and quantity plus that member's product id. For example, combo "C1" with quantity 2 and
	 * members 11 and 12 yields two entries, both with quantity 2 and with IDs 11 and 12.
	 */
	public ArrayList<CartComboItemInfo> getCehckOutItems() {
		ArrayList<CartComboItemInfo> checkoutItems = new ArrayList<>();
		for (CartComboItemInfo cartItem : mComboItems) {
			if(cartItem != null && cartItem.getSelectedCheckout() == ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT){
				if("P".equals(cartItem.getComboType())){
					checkoutItems.add(cartItem);					
				} else {
					// A combo with no member rows adds nothing to the result.
					if(cartItem.getCartSingleItemInfos() != null && cartItem.getCartSingleItemInfos().size() > 0){
						int itemCount = cartItem.getCartSingleItemInfos().size();
						for(int j = 0; j < itemCount; j++){
							CartComboItemInfo tmpCartItem = new CartComboItemInfo();
							tmpCartItem.setComboID(cartItem.getComboID());
							tmpCartItem.setComboType(cartItem.getComboType());
							tmpCartItem.setAction(cartItem.getAction());
							tmpCartItem.setSelectedCheckout(cartItem.getSelectedCheckout());
							tmpCartItem.setQuantity(cartItem.getQuantity());
							CartComboSingleItemInfo cartComboSingleItemInfo = cartItem.getCartSingleItemInfos().get(j);
							if (cartComboSingleItemInfo != null){
								tmpCartItem.setID(cartComboSingleItemInfo.getID());
								checkoutItems.add(tmpCartItem);
							}
						}
					}
				}
			}
		}
		return checkoutItems;	
	}

	/**
	 * 获取购物车所有内容的数量
	 */
	public int getTotalQuantity() {
		return mTotalQuantity;
	}
	
	/**
	 * 返回购物车数据是否不是最新的
	 */
	public boolean isStale(){
		return mIsStale;
	}
	
	/**
	 * 设置购物车数据是否不是最新的
	 */
	public void setStale(boolean isStale){
		mIsStale = isStale;
	}
	
	/**
	 * This is the first method shall always be called before use Cart's APIs
	 */
	public void install(Context context) {
		mContext = context;
		mCartStatusPrefs = context.getSharedPreferences(PREFS_CART_STATUS, Context.MODE_PRIVATE);
		mHelper = new NeweggCartDBHelper(context);
						
		refresh();
	}
	
	/**
	 * 获取购物车实例
	 */
	public static Cart getInstance() {
		return instance;
	}

	/**
	 * 判断购物车是否已登陆账号 已合并
	 */
	public boolean isMerged() {
		return mCartStatusPrefs.getBoolean(IS_CART_MERGERD, false);
	}

	/**
	 * 设置购物车是否已合并
	 * @param isMerged
	 */
	public void setMerged(boolean isMerged) {
		mCartStatusPrefs.edit().putBoolean(IS_CART_MERGERD, isMerged).commit();
		
		resetGlobalComboAction("None");
	}
	
	/**
	 * 获取购物车版本号
	 */
	public String getVersion() {
		return mCartStatusPrefs.getString(CART_VERSION, "");
	}

	/**
	 * 设置购物车版本号
	 */
	public void setVersion(String version) {
		mCartStatusPrefs.edit().putString(CART_VERSION, version).commit();
	}
	
	/**
	 * Get the shopping item info in the cart
	 */
	public CartComboItemInfo getShoppingItem(ShoppingComboInfo cartComboItemInfo) {
		return cartComboItemInfo.getComboType().equals("P") ? 
				cartComboItemInfo.getShoppingItemInfos() != null && 
				cartComboItemInfo.getShoppingItemInfos().size() > 0 && 
				cartComboItemInfo.getShoppingItemInfos().get(0) != null ? 
						getItemByProductID(cartComboItemInfo.getShoppingItemInfos().get(0).getID()) : 
							null : getItemByComboID(cartComboItemInfo.getComboID());
	}

	/**
	 * 获取对应ComboID的项目
	 * @param comboID 组合商品ID
	 */
	public CartComboItemInfo getItemByComboID(String  comboID) {
		CartComboItemInfo foundItem = null;
		for (CartComboItemInfo item : mComboItems) {
			if (item != null && item.getComboID() != null && item.getComboID().equals(comboID)) {
				foundItem = item;
				break;
			}
		}

		return foundItem;
	}
	/**
	 * 获取对应productID的项目
	 * @param productID 正常商品下的ID
	 */
	public CartComboItemInfo getItemByProductID(int productID) {
		CartComboItemInfo foundItem = null;
		for (CartComboItemInfo item : mComboItems) {
			if (item.getID() == productID) {
				foundItem = item;
				break;
			}
		}

		return foundItem;
	}

	public void addNormalItem(int ProductID) {
		addNormalItem(ProductID, 1);
	}
	
	/**
	 * If the product is already in the cart, the new quantity is added to the existing one through
	 * setNormalItemQuantity, which also reselects the row for checkout. Otherwise a new "P" row is
	 * inserted with the product id as its text combo id, and the cart refreshes. If the database
	 * cannot be opened, the method returns silently.
	 */
	public void addNormalItem(int ProductID, int quantity) {
		CartComboItemInfo item = getItemByProductID(ProductID);	
		
		if (item != null) {
			// A row marked "Delete" starts again from 0, so re-adding counts only the new
			// quantity: a deleted row of 3 re-added with 2 ends at 2, not 5. The 0 is set only on
			// the in-memory row, and only the next line reads it.
			if (item.getAction().equals("Delete")){
				item.setQuantity(0);
			}
			setNormalItemQuantity(ProductID, item.getQuantity() + quantity);
		} else {
			// Tracking gets the list as it was before this insert.
			addOmniture();
			SQLiteDatabase db = null;
			try{
				db = mHelper.getWritableDatabase();
			}
			catch (SQLiteException e){
				return;
			}
			try{
				ContentValues values = new ContentValues();
				values.put(CART_COMBO_ID_COL_V4, String.valueOf(ProductID));
				values.put(CART_COMBO_TYPE_COL_V4, "P");
				values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString("Add"));
				// A quantity of 1 or less leaves the column default, so requests for 0 or a
				// negative count are also stored as 1.
				if (quantity > 1){
					values.put(CART_COMBO_QUANTITY_COL_V4, quantity);
				}
							
				values.put(CART_ITEM_ID_COL_V4, ProductID);
				db.insert(NeweggCartDBHelper.TABLE_NAME_COMBO, null, values);
			} finally{
				db.close();
			}
			mIsStale = true;
			refresh();
		}
	}
	
	public void addCombo(ShoppingComboInfo cartItem) {
		addCombo(true, true, cartItem);
	}
	
	/**
	 * 新增商品到购物车
	 * @param itemsShouldBeAdded
	 */
	public void addCombo(boolean needOmniture, boolean needRefresh, ShoppingComboInfo... itemsShouldBeAdded) {
		if (itemsShouldBeAdded == null  || itemsShouldBeAdded.length == 0) {
			return;
		}
		
		int itemsCount = itemsShouldBeAdded.length;
		boolean hasNewItem = false;
		
		for(int i = 0; i < itemsCount; i++){
			CartComboItemInfo item = getShoppingItem(itemsShouldBeAdded[i]);
			if(item != null ){
				// Same rule as addNormalItem: a row marked "Delete" restarts from 0 before the
				// increment.
				if (item.getAction().equals("Delete")){
					item.setQuantity(0);
				}
				if(itemsShouldBeAdded[i].getComboType().equals("P")){
					setNormalItemQuantity(itemsShouldBeAdded[i].getShoppingItemInfos().get(0).getID(), item.getQuantity() + 1);
				} else {
					setComboQuantity(item.getComboID(), item.getQuantity() + 1);
				}
				// The null marks the entry as already handled so the insert loop skips it; the
				// caller sees the change in its array.
				itemsShouldBeAdded[i] = null;
				continue;
			}
			hasNewItem = true;
		}
		// When every entry already existed, nothing is tracked or opened here, because the
		// quantity setters above have already written and refreshed.
		if (!hasNewItem) {
			return;
		}
		
		if (needOmniture){
			addOmniture();
		}
		
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}
		try {
			// All inserts commit together; if any step throws, endTransaction rolls back the
			// entire batch.
			db.beginTransaction();
			for (int i = 0; i < itemsCount; i++){
				ShoppingComboInfo cartItem = itemsShouldBeAdded[i];
				
				if(cartItem == null){
					continue;
				}
				boolean isNormalProductItem = "P".equals(cartItem.getComboType());
				ContentValues values = new ContentValues();
				if (isNormalProductItem){
					values.put(CART_COMBO_ID_COL_V4, cartItem.getComboID());
					values.put(CART_COMBO_TYPE_COL_V4, cartItem.getComboType());
					values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString("Add"));
					values.put(CART_COMBO_IS_CHECKOUT_COL_V4, cartItem.getSelectedCheckout());
					// Combo quantities of 1 or less fall back to the column default of 1.
					if (cartItem.getComboQuantity() > 1){
						values.put(CART_COMBO_QUANTITY_COL_V4, cartItem.getComboQuantity());
					}
					// The row keeps the combo id given by the caller, but normalItemID takes the
					// first shopping item's id, which is the value the normal-item lookups and
					// updates match on.
					values.put(CART_ITEM_ID_COL_V4, cartItem.getShoppingItemInfos().get(0).getID());
					db.insert(NeweggCartDBHelper.TABLE_NAME_COMBO, null, values);
				} else{
					values.put(CART_COMBO_ID_COL_V4, cartItem.getComboID());
					values.put(CART_COMBO_TYPE_COL_V4, cartItem.getComboType());
					values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString("Add"));
					values.put(CART_COMBO_IS_CHECKOUT_COL_V4, cartItem.getSelectedCheckout());
					if (cartItem.getComboQuantity() > 1){
						values.put(CART_COMBO_QUANTITY_COL_V4, cartItem.getComboQuantity());
					}
					
					db.insert(NeweggCartDBHelper.TABLE_NAME_COMBO, null, values);
					
					// A combo's member list must be non-null here. Each non-null member becomes a
					// member-table row keyed by this combo id, and null members are skipped.
					int itemsSubCount = cartItem.getShoppingItemInfos().size();
					for (int j = 0; j < itemsSubCount; j++) {
						ShoppingItemInfo itemInfo  = cartItem.getShoppingItemInfos().get(j);
						if (itemInfo != null){
							ContentValues values1 = new ContentValues();
							values1.put(CART_ITEM_ID_COL_V4, itemInfo.getID());
							values1.put(CART_ITEM_QUANTITY_COL_V4, itemInfo.getQuantity());
							values1.put(CART_COMBO_ID_COL_V4, cartItem.getComboID());
							db.insert(NeweggCartDBHelper.TABLE_NAME_SHOPPING_ITEM, null, values1);
						}
					}
				}
			}
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}

		mIsStale = true;
		
		// With needRefresh false, mComboItems and the total keep their pre-insert contents until
		// some later refresh.
		if(needRefresh){
			refresh();
		}
	}

	/**
	 * 从购物车中删除商品
	 * @param removeCart
	 */
	public void remove(ShoppingComboInfo removeCart){
		if (removeCart == null){
			return;
		}
		
		addRemoveOmniture();
		if(removeCart.getComboType().equals("P")
				&& removeCart.getShoppingItemInfos() != null
				&& removeCart.getShoppingItemInfos().size() > 0
				&& removeCart.getShoppingItemInfos().get(0) != null){
			removeNormalItem(removeCart.getShoppingItemInfos().get(0).getID());
		} else {
			removeCombo(removeCart.getComboID());
		}
	}
	
	/**
	 * 从购物车中删除商品
	 * @param removeCart
	 */
	public void remove(CartComboItemInfo removeCart){
		if (removeCart == null){
			return;
		}
		
		if(removeCart.getComboType().equals("P")
				&& removeCart.getCartSingleItemInfos() != null
				&& removeCart.getCartSingleItemInfos().size() > 0
				&& removeCart.getCartSingleItemInfos().get(0) != null){
			removeNormalItem(removeCart.getCartSingleItemInfos().get(0).getID());
		} else {
			removeCombo(removeCart.getComboID());
		}
	}

	/**
	 * 从购物车中删除项目
	 * @param comboIDs
	 */
	public void removeCombo(String... comboIDs) {
		if (comboIDs == null || comboIDs.length == 0) {
			return;
		}
		if(CustomerAccountManager.getInstance().isLogin() && isMerged()){
			setComboAction("Delete", comboIDs);
		}else {
			SQLiteDatabase db = null;
			try{
				db = mHelper.getWritableDatabase();
			} catch (SQLiteException e){
				return;
			}
			try{
				db.beginTransactionWithListener(new SQLiteTransactionListener() {						
				   @Override
			       public void onBegin() {
			       }
				   @Override
			       public void onCommit() {
			       }
				   @Override
			       public void onRollback() {
			       }
				});
				for (int i = 0; i < comboIDs.length; i++){		
					db.delete(NeweggCartDBHelper.TABLE_NAME_COMBO, CART_COMBO_ID_COL_V4 + "=? ", new String[] {String.valueOf(comboIDs[i])});	
					db.delete(NeweggCartDBHelper.TABLE_NAME_SHOPPING_ITEM, CART_COMBO_ID_COL_V4 + "=? ", new String[] {String.valueOf(comboIDs[i])});	
				}
				db.setTransactionSuccessful();
			} finally{
				db.endTransaction();
				db.close();
			}
			mIsStale = true;
			
			refresh();
		}
	}
	
	/**
	 * 从购物车中删除普通商品
	 * @param itemIDs
	 */
	public void removeNormalItem(int... itemIDs) {
		if (itemIDs == null || itemIDs.length == 0) {
			return;
		}
		if(CustomerAccountManager.getInstance().isLogin() && isMerged()){
			setNormalItemAction("Delete", itemIDs);
		}else {
			SQLiteDatabase db = null;
			try{
				db = mHelper.getWritableDatabase();
			} catch (SQLiteException e){
				return;
			}
			try{
				db.beginTransactionWithListener(new SQLiteTransactionListener() {						
				   @Override
			       public void onBegin() {
			       }
				   @Override
			       public void onCommit() {
			       }
				   @Override
			       public void onRollback() {
			       }
				});
				for(int i = 0; i < itemIDs.length; i++){		
					db.delete(NeweggCartDBHelper.TABLE_NAME_COMBO, CART_ITEM_ID_COL_V4 + "=? ", new String[] {String.valueOf(itemIDs[i])});	
				}
				db.setTransactionSuccessful();
			} finally{
				db.endTransaction();
				db.close();
			}
			
			mIsStale = true;
			
			refresh();
		}
	}

	/**
	 * 设置normalItem的选中数量，即修改购物车的数量。若找不到商品，不进行任何操作
	 * @param productID
	 * @param quantity
	 */
	public void setNormalItemQuantity(int productID, int quantity) {
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}
		try{
			ContentValues values = new ContentValues();
			values.put(CART_COMBO_QUANTITY_COL_V4, quantity);
			values.put(CART_COMBO_IS_CHECKOUT_COL_V4,ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT);
			values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString((getItemByProductID(productID) != null && getItemByProductID(productID).getAction().equals("Add"))?"Add":"Update"));
			db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, CART_ITEM_ID_COL_V4 + "=?", new String[]{String.valueOf(productID)});
		} finally{
			db.close();
		}
		CartComboItemInfo item = getItemByProductID(productID);
		if(item != null){
			item.setIsStale(true);
		}
		
		mIsStale = true;
		
		refresh();
	}
	/**
	 * 设置Combo的选中数量，即修改购物车的数量。若找不到商品，不进行任何操作
	 * @param comboID
	 * @param quantity
	 */
	public void setComboQuantity(String comboID, int quantity) {
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}
		try{
			ContentValues values = new ContentValues();
			values.put(CART_COMBO_QUANTITY_COL_V4, quantity);
			values.put(CART_COMBO_IS_CHECKOUT_COL_V4,ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT);
			values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString((getItemByComboID(comboID) != null && getItemByComboID(comboID).getAction().equals("Add"))?"Add":"Update"));
			db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, CART_COMBO_ID_COL_V4 + "=?", new String[]{comboID});
		} finally{
			db.close();
		}
		mIsStale = true;

		refresh();
	}
	
	/**
	 * 设置购物车中是否需要被结算
	 * @param isChecked
	 * @param productIDs
	 */
	public void setNormalItemChecked(int isChecked, int...productIDs) {
		if (productIDs == null || productIDs.length == 0) {
			return;
		}
		
		SQLiteDatabase db = null;
		try{
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}		
		try{
			ContentValues values = new ContentValues();
			for(int i = 0; i < productIDs.length; i++){			
				values.put(CART_COMBO_IS_CHECKOUT_COL_V4,isChecked);		
				values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString("Update"));
				db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, CART_ITEM_ID_COL_V4 + "=?", new String[]{String.valueOf(productIDs[i])});
			}
		} finally{
			db.close();
		}
		
		mIsStale = true;
		
		refresh();
	}
	
	/**
	 * 设置Combo商品是否需要被结算
	 */
	public void setComboSelectedCheckout(int isCheckout, String... comboIDs) {
		if (comboIDs == null || comboIDs.length == 0) {
			return;
		}
		
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}		
		try{
			ContentValues values = new ContentValues();
			for(int i = 0; i < comboIDs.length; i++){
				if(StringUtil.isEmpty(comboIDs[i])){
					continue;
				}
				values.put(CART_COMBO_IS_CHECKOUT_COL_V4,isCheckout);	
				values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString("Update"));
				db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, CART_COMBO_ID_COL_V4 + "=?", new String[]{String.valueOf(comboIDs[i])});
			}
		} finally{
			db.close();
		}
		
		mIsStale = true;
		
		refresh();
	}
	
	/**
	 * 指定多个Combo商品的数量。若找不到商品，不进行任何操作
	 */
	public void setComboMapQuantity(HashMap<String, Integer> qtyChangeMap) {
		if (qtyChangeMap == null || qtyChangeMap.size() == 0) {
			return;
		}
		
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}		
		try{
			int desSize = qtyChangeMap.size();
			for (int i = 0; i < desSize; i++)
			{
				for (Map.Entry<String, Integer> entry : qtyChangeMap.entrySet())
				{
					String comboID = entry.getKey();
					int quantity = entry.getValue();
					
					ContentValues values = new ContentValues();
					values.put(CART_COMBO_QUANTITY_COL_V4, quantity);
					// The "Add" check reads mComboItems as it was before this call, since no
					// refresh runs inside the loop.
					values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString((getItemByComboID(comboID) != null && getItemByComboID(comboID).getAction().equals("Add"))?"Add":"Update"));
					db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, CART_COMBO_ID_COL_V4 + "=?", new String[]{String.valueOf(comboID)});
				}
			}
		} finally{
			db.close();
		}
		
		mIsStale = true;
		
		refresh();
	}

	/**
	 * 指定多个normalItem的商品数量。若找不到商品，不进行任何操作
	 */
	public void setNormalItemMapQuantity(SparseArray<Integer> qtyChangeMap) {
		if (qtyChangeMap == null || qtyChangeMap.size() == 0) {
			return;
		}
		
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}		
		try{
			int desSize = qtyChangeMap.size();
			for (int i = 0; i < desSize; i++)
			{
				int productID = qtyChangeMap.keyAt(i);
				int quantity = qtyChangeMap.valueAt(i);
				
				ContentValues values = new ContentValues();
				values.put(CART_COMBO_QUANTITY_COL_V4, quantity);
				values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString((getItemByProductID(productID) != null && getItemByProductID(productID).getAction().equals("Add"))?"Add":"Update"));
				db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, CART_ITEM_ID_COL_V4 + "=?", new String[]{String.valueOf(productID)});
			}
		} finally{
			db.close();
		}	
		
		mIsStale = true;
		
		refresh();
	}

	@SuppressLint("UseSparseArrays")
	public void refreshQuantity(){
		if(mComboItems != null && mComboItems.size() > 0 && isStale()){
			int desSize = mComboItems.size();
			HashMap<String, Integer> qtySparseArray = new HashMap<String, Integer>();
			String[] id = new String[desSize];
			int removedCount = 0;
			boolean removed = false;
			for(int i = 0 ; i < desSize; i++){
				CartComboItemInfo cartItem = mComboItems.get(i);
				if(cartItem.isStale() && cartItem.getQuantity() == 0){
					id[removedCount++] = cartItem.getComboID();
					removed = true;
				} else if(cartItem.isStale()){
					qtySparseArray.put(cartItem.getComboID(), cartItem.getQuantity());				
				}
			}
			
			if(removed){
				// removeCombo may refresh and rebuild mComboItems, but the quantity map has
				// already been filled, so the next step is unaffected.
				removeCombo(Arrays.copyOf(id, removedCount));
			}
			
			if(qtySparseArray.size() > 0){
				setComboMapQuantity(qtySparseArray);
			}
		}
	}

	// synchronized, as updateLocalCartData: after a log-in the cart screen's query and its checkout reset the action on
	// threads of their own while a query's answer is saved, and each closes the shared database when done
	public synchronized void resetGlobalComboAction(String action) {
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}
		try{
				ContentValues values = new ContentValues();
				// Keeps the first character and lowercases the rest, so "DELETE" becomes "Delete"
				// and "nONE" becomes "none". The action must be at least one character long.
				values.put(CART_COMBO_ACTION_COL_V4, action.charAt(0) + action.substring(1).toLowerCase());
				// Rows already marked "Delete" keep that mark, so a later "None" reset does not
				// bring deleted rows back.
				db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, CART_COMBO_ACTION_COL_V4 + "!=?", new String[]{"Delete"});
		} finally{
			db.close();
		}		
		mIsStale = true;
		
		refresh();	
	}

	/**
	 * 重置购物车是否需要选中结算
	 */
	public void resetGlobalComboSelectedCheckout(int selectedCheckout) {
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}
		try{
				ContentValues values = new ContentValues();
				values.put(CART_COMBO_IS_CHECKOUT_COL_V4, selectedCheckout);
				db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, null, null);
		} finally{
			db.close();
		}		
		mIsStale = true;
		
		refresh();	
	}
	
	/**
	 * The action is normalized like resetGlobalComboAction. "Update" keeps "Add" rows as "Add" and
	 * maps through getDefaultActionString. "Delete" is stored as is and also unselects the row.
	 * Any other action is stored unmapped. comboIDs must be non-null.
	 */
	public void setComboAction(String action, String... comboIDs) {
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}
		try{
			ContentValues values = new ContentValues(1);
			String actionString = action.charAt(0) + action.substring(1).toLowerCase();
			for (int i = 0; i < comboIDs.length; i++){
				if(actionString.equals("Update")){
					values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString((getItemByComboID(comboIDs[i]) != null && getItemByComboID(comboIDs[i]).getAction().equals("Add"))?"Add":"Update"));
				} else if (actionString.equals("Delete")){
					values.put(CART_COMBO_ACTION_COL_V4, actionString);
					values.put(CART_COMBO_IS_CHECKOUT_COL_V4, ShoppingComboInfo.SHOPPING_CART_UNSELECEED_CHECKOUT);
				} else {
					values.put(CART_COMBO_ACTION_COL_V4, actionString);
				}
				db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, CART_COMBO_ID_COL_V4 + "=?", new String[]{comboIDs[i]});
			}
		} finally{
			db.close();
		}		
		mIsStale = true;
	
		refresh();
	}

	/**
	 * Same rules as setComboAction, but rows are matched on normalItemID by product id.
	 */
	public void setNormalItemAction(String action, int...productID) {
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}
		try{
			ContentValues values = new ContentValues(1);
			String actionString = action.charAt(0) + action.substring(1).toLowerCase();
			for (int i = 0; i < productID.length; i++){
				if(actionString.equals("Update")){
					values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString((getItemByProductID(productID[i]) != null && getItemByProductID(productID[i]).getAction().equals("Add"))?"Add":actionString));
				} else if (actionString.equals("Delete")){
					values.put(CART_COMBO_ACTION_COL_V4, actionString);
					values.put(CART_COMBO_IS_CHECKOUT_COL_V4, ShoppingComboInfo.SHOPPING_CART_UNSELECEED_CHECKOUT);
				} else {
					values.put(CART_COMBO_ACTION_COL_V4, actionString);
				}
				db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, CART_ITEM_ID_COL_V4 + "=?", new String[]{String.valueOf(productID[i])});
			}
		} finally{
			db.close();
		}		
		mIsStale = true;
	
		refresh();
	}
	
	/**
	 * Int keys are turned into text and matched against comboID. Actions are stored exactly as
	 * given, without case normalization or login mapping.
	 */
	public void setComboMapAction(SparseArray<String> itemActionMap) {
		if (itemActionMap == null || itemActionMap.size() == 0) {
			return;
		}
		
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}		
		try{
			int desSize = itemActionMap.size();
			for (int i = 0; i < desSize; i++)
			{
				int key = itemActionMap.keyAt(i);
				String action = itemActionMap.valueAt(i);
				
				ContentValues values = new ContentValues(1);
				values.put(CART_COMBO_ACTION_COL_V4, action);
				db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, CART_COMBO_ID_COL_V4 +"=?", new String[]{String.valueOf(key)});
			}
		} finally{
			db.close();
		}
		
		mIsStale = true;
		
		refresh();
	}
	
	/**
	 * Like setComboMapAction, but the keys are matched against normalItemID.
	 */
	public void setNormalProductMapAction(SparseArray<String> itemActionMap) {
		if (itemActionMap == null || itemActionMap.size() == 0) {
			return;
		}
		
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}		
		try{
			int desSize = itemActionMap.size();
			for (int i = 0; i < desSize; i++){
				int key = itemActionMap.keyAt(i);
				String action = itemActionMap.valueAt(i);
				
				ContentValues values = new ContentValues(1);
				values.put(CART_COMBO_ACTION_COL_V4, action);
				db.update(NeweggCartDBHelper.TABLE_NAME_COMBO, values, CART_ITEM_ID_COL_V4 +"=?", new String[]{String.valueOf(key)});
			}
		} finally{
			db.close();
		}
		
		mIsStale = true;
		
		refresh();
	}

	/**
	 * Passes localEmpty true, so this overload always deletes rows outright, whatever the login
	 * state.
	 */
	public void empty() {
		empty(true, true);
	}
	
	/**
	 * 清空购物车全部内容
	 * @param localEmpty			为false且已登录并合并时，仅将全部项目标记为删除
	 */
	public void empty(boolean refresh, boolean localEmpty) {
		// Rows are erased when the user is logged out, the cart is not merged, or localEmpty is
		// true. In the remaining case every row is marked "Delete" through resetGlobalComboAction,
		// which refreshes on its own even when the refresh flag is false.
		if( !CustomerAccountManager.getInstance().isLogin() || !isMerged() || localEmpty){
			SQLiteDatabase db = null;
			try {
				db = mHelper.getWritableDatabase();
			} catch (SQLiteException e){
				return;
			}
			try{
					db.beginTransaction();
					db.delete(NeweggCartDBHelper.TABLE_NAME_COMBO, null, null);
					db.delete(NeweggCartDBHelper.TABLE_NAME_SHOPPING_ITEM, null, null);
					db.setTransactionSuccessful();
			} finally{
				db.endTransaction();
				db.close();
			}
		} else{
			resetGlobalComboAction("Delete");
		}
		mIsStale = true;
		
		if(refresh){
			refresh();
		}
	}
	
	/**
	 * Logged out gives "None", logged in but not merged gives "Merge", and only a logged-in,
	 * merged cart keeps the given action. For example, "Update" stays "Update" only in that last
	 * state.
	 */
	private String getDefaultActionString(String actionString){
		if(CustomerAccountManager.getInstance().isLogin()){
			if (!isMerged()){
				actionString = "Merge";
			}
		}else{
			actionString = "None";
		}
		return actionString;
	}

	/**
	 * The list is cleared before the database is opened. If opening fails, callers see an empty
	 * list, the old total stays in place and no broadcast is sent. Example total: a product with
	 * quantity 2 plus a combo with quantity 3 whose members have quantities 1 and 2 gives 2 + 3×1
	 * + 3×2 = 11.
	 */
	private void refresh() {
		if (mComboItems == null){
			mComboItems = new ArrayList<CartComboItemInfo>();
		}else{
			mComboItems.clear();
		}
				
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int totalQuantity = 0;
		try {
			db = mHelper.getReadableDatabase();
		} catch (SQLiteException e){
			return;
		}
		try {
			cursor = db.query(NeweggCartDBHelper.TABLE_NAME_COMBO,
					new String[] { 
						CART_COMBO_ID_COL_V4, 
						CART_COMBO_TYPE_COL_V4, 
						CART_COMBO_ACTION_COL_V4, 
						CART_COMBO_QUANTITY_COL_V4,
						CART_COMBO_IS_CHECKOUT_COL_V4,
						CART_ITEM_ID_COL_V4
					},
					null, 		//selection
					null, 		//selectionArg
					null, 		//groupby
					null, 		//having
					null);		//orderby
			
			if (cursor != null) {
				// On an empty result moveToFirst leaves the cursor after the last row, so the loop
				// body never runs.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String comboTypeString = cursor.getString(cursor.getColumnIndex(CART_COMBO_TYPE_COL_V4));
					String comboActionString = cursor.getString(cursor.getColumnIndex(CART_COMBO_ACTION_COL_V4));
					int comboQuantity = cursor.getInt(cursor.getColumnIndex(CART_COMBO_QUANTITY_COL_V4));
					int isCheckout = cursor.getInt(cursor.getColumnIndex(CART_COMBO_IS_CHECKOUT_COL_V4));	
					CartComboItemInfo cartItem = new CartComboItemInfo();
					cartItem.setComboType(comboTypeString);
					cartItem.setAction(comboActionString);
					cartItem.setQuantity(comboQuantity);
					cartItem.setSelectedCheckout(isCheckout);
					if(cartItem.getComboType().equals("P")){
						int productID = cursor.getInt(cursor.getColumnIndex(CART_ITEM_ID_COL_V4));
						if (!comboActionString.equals("Delete")){
							totalQuantity += cartItem.getQuantity();
						}
						cartItem.setID(productID);
						// In memory a "P" row's comboID is always its product id as text, whatever
						// combo id was stored in the row.
						cartItem.setComboID(String.valueOf(productID));
					} else{
						String comboId = cursor.getString(cursor.getColumnIndex(CART_COMBO_ID_COL_V4));
						cartItem.setComboID(comboId);
					}					
					mComboItems.add(cartItem);
					cursor.moveToNext();
				}
				cursor.close();
				cursor = db.query(NeweggCartDBHelper.TABLE_NAME_SHOPPING_ITEM,
						new String[] { 
							CART_ITEM_ID_COL_V4, 
							CART_ITEM_QUANTITY_COL_V4,
							CART_COMBO_ID_COL_V4,
						},
						null, 		//selection
						null, 		//selectionArg
						null, 		//groupby
						null, 		//having
						null);		//orderby
				if(cursor != null){
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						int itemId = cursor.getInt(cursor.getColumnIndex(CART_ITEM_ID_COL_V4));
						int itemQuantity = cursor.getInt(cursor.getColumnIndex(CART_ITEM_QUANTITY_COL_V4));
						String comboId = cursor.getString(cursor.getColumnIndex(CART_COMBO_ID_COL_V4));
						
						boolean isDeleteedItem = false;
						// Member rows whose combo id matches no combo row are still read, but they
						// attach to nothing and add nothing to the total.
						if (getItemByComboID(comboId) != null) {
							isDeleteedItem = getItemByComboID(comboId).getAction().equals("Delete");
						}
						
						CartComboSingleItemInfo singleComboItem = new CartComboSingleItemInfo();
						singleComboItem.setID(itemId);
						singleComboItem.setQuantity(itemQuantity);		
						for (CartComboItemInfo cartItem : mComboItems){
							if(cartItem.getComboID().equals(comboId)){
								cartItem.getCartSingleItemInfos().add(singleComboItem);
								if (!isDeleteedItem){
									// The member's quantity is multiplied by its combo's quantity,
									// so changing a combo's count scales every member's share of
									// the total.
									totalQuantity += singleComboItem.getQuantity() * cartItem.getQuantity();
								}
							}
						}
						cursor.moveToNext();
					}
					cursor.close();
				}
			}
			// The total is assigned only after both tables have been read without an exception.
			mTotalQuantity = totalQuantity;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		
		mIsStale = true;
		
		sendCartNumberChangedBroadcast();
	}
	
	/**
	 * 拉取到购物车数据后，清空数据库，并保存服务器最新的数据
	 * @param cartInfo : 服务器返回的最新购物车数据
	 */
	public synchronized void updateLocalCartData(CartInfo cartInfo){
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
		} catch (SQLiteException e){
			return;
		}
		try{
				db.beginTransaction();
				db.delete(NeweggCartDBHelper.TABLE_NAME_COMBO, null, null);
				db.delete(NeweggCartDBHelper.TABLE_NAME_SHOPPING_ITEM, null, null);
				db.setTransactionSuccessful();
		} finally{
			db.endTransaction();
			db.close();
		}
		
		refresh();
		
		List<ShoppingVendorInfo> cartVendors = cartInfo.getShoppingVendorInfos();
		if (cartVendors != null && cartVendors.size() > 0){
			int cartVendorsSize = cartVendors.size();
			for (int i = 0; i < cartVendorsSize; i++){
				ShoppingVendorInfo shoppingVendorInfo = cartVendors.get(i);
				if (shoppingVendorInfo != null && shoppingVendorInfo.getShoppingComboInfos() != null && shoppingVendorInfo.getShoppingComboInfos().size() > 0){
					int itemSize = shoppingVendorInfo.getShoppingComboInfos().size();
					// Slots for null combo infos stay null in the array passed to addCombo.
					ShoppingComboInfo[] itemShouldBeAdded = new ShoppingComboInfo[itemSize];
					for (int j = 0; j < itemSize; j++){
						ShoppingComboInfo shoppingItemInfo = shoppingVendorInfo.getShoppingComboInfos().get(j);
						if (shoppingItemInfo != null){					
							itemShouldBeAdded[j] = shoppingItemInfo;
						}
					}			
					addCombo(false, true, itemShouldBeAdded);
				}
			}
		}
	}
	
	private void sendCartNumberChangedBroadcast(){
		// The broadcast goes through LocalBroadcastManager, so only receivers registered in this
		// app's process get it; it needs the context from install.
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
		Intent intent = new Intent(NUMBER_CHANGED_ACTION);
		intent.putExtra(NUMBER, getTotalQuantity());
		broadcastManager.sendBroadcast(intent);
	}

	/**
	 * Reads each version-3 row's id and quantity; the action column is requested but never read.
	 * Each id is looked up in the in-memory list. A new id is inserted as a "P" row whose combo id
	 * is the product id as text, with a quantity of 1 or less falling back to the default of 1.
	 */
	private void upgradeDataInVersion3( SQLiteDatabase db){
		Cursor cursor = null;
		try	{
			cursor = db.query(NeweggCartDBHelper.TABLE_NAME_VERSION_3,
						new String[]{CART_ID_COL_V3, CART_QUANTITY_COL_V3, CART_ACTION_COL_V3},
						null,		//selection
						null,		//selectionArgs
						null,		//groupby
						null,		//having
						null);		//orderBy
			
			if(cursor != null){
				cursor.moveToFirst();
				while (!cursor.isAfterLast()){
					int itemId = cursor.getInt(cursor.getColumnIndex(CART_ID_COL_V3));
					int itemQuantity = cursor.getInt(cursor.getColumnIndex(CART_QUANTITY_COL_V3));
					CartComboItemInfo cartStorageItem = getItemByProductID(itemId);
					if (cartStorageItem != null){
						setNormalItemQuantity(itemId, cartStorageItem.getQuantity() + itemQuantity);
						// Returning here ends the copy, so no version-3 row after a matching one
						// is copied.
						return;
					} 
					ContentValues values = new ContentValues();
					values.put(CART_COMBO_ID_COL_V4, String.valueOf(itemId));
					values.put(CART_ITEM_ID_COL_V4, itemId);
					values.put(CART_COMBO_TYPE_COL_V4, "P");
					// getDefaultActionString reads the merge flag from the preferences, which
					// install sets before refresh first opens the database.
					values.put(CART_COMBO_ACTION_COL_V4, getDefaultActionString("Add"));
					if (itemQuantity > 1){
						values.put(CART_COMBO_QUANTITY_COL_V4, itemQuantity);
					}
					db.insert(NeweggCartDBHelper.TABLE_NAME_COMBO, null, values);
					
					mIsStale = true;
					cursor.moveToNext();
				}
				cursor.close();
			}
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Both tracking calls receive mComboItems as it is at call time, before the add or removal
	 * takes effect.
	 */
	private void addOmniture(){
		OMUtil.trackCartAddState(mComboItems);
	}
	
	private void addRemoveOmniture(){
		OMUtil.trackCartRemoveState(mComboItems);
	}
}

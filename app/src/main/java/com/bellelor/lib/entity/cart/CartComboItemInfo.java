/*
 * Holds one combo entry of the cart list as a Serializable bean mapped by Gson: quantity, combo ID
 * and type, an action string, a checkout selection flag and an ID, plus a list of single items and
 * a stale flag. The SHOPPING_ACTION_* constants are the values meant for mAction, but nothing here
 * checks that the field holds one of them. The stale flag has no JSON key of its own and has two
 * readers, isStale and isIsStale.
 */
package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品列表返回的ComboItem
 */
public class CartComboItemInfo implements Serializable {
	/**
	 * 添加
	 */
	public static final String SHOPPING_ACTION_ADD = "Add";

	/**
	 * 更新
	 */
	public static final String SHOPPING_ACTION_UPDATE = "Update";

	/**
	 * 删除
	 */
	public static final String SHOPPING_ACTION_DELETE = "Delete";
	
	/**
	 * 合并
	 */
	public static final String SHOPPING_ACTION_MERGE = "Merge";
	
	/**
	 * 接口中不处理该项
	 */
	public static final String SHOPPING_ACTION_NONE = "None";
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as this value stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 2671661683096667662L;
	
	@SerializedName("Quantity")
	private int mQuantity;

	@SerializedName("ComboID")
	private String mComboID;

	@SerializedName("ComboType")
	private String mComboType;

	/**
	 * This is a free string, and the setter accepts any value, so callers must pass one of the
	 * SHOPPING_ACTION_* constants themselves.
	 */
	@SerializedName("Action")
	private String mAction;

	@SerializedName("SelectedCheckout")
	private int mSelectedCheckout;

	@SerializedName("ID")
	private int mID;

	private boolean mIsStale;

	public void setIsStale(boolean isStale) {
		mIsStale = isStale;
	}

	public boolean isStale() {
		return mIsStale;
	}
	
	/**
	 * It starts as an empty list, so a fresh instance returns a non-null list until
	 * setCartSingleItemInfos replaces it, and that setter also accepts null.
	 */
	private List<CartComboSingleItemInfo> mCartSingleItemInfos=new ArrayList<CartComboSingleItemInfo>();

	public int getQuantity() {
		return mQuantity;
	}

	public void setQuantity(int quantity) {
		mQuantity = quantity;
	}

	public String getComboID() {
		return mComboID;
	}

	public void setComboID(String comboID) {
		mComboID = comboID;
	}

	public String getComboType() {
		return mComboType;
	}

	public void setComboType(String comboType) {
		mComboType = comboType;
	}

	public String getAction() {
		return mAction;
	}

	public void setAction(String action) {
		mAction = action;
	}

	public int getSelectedCheckout() {
		return mSelectedCheckout;
	}

	public void setSelectedCheckout(int selectedCheckout) {
		mSelectedCheckout = selectedCheckout;
	}

	public int getID() {
		return mID;
	}

	public void setID(int iD) {
		mID = iD;
	}

	/**
	 * This returns the stored list itself, so adding or removing through it changes this object.
	 */
	public List<CartComboSingleItemInfo> getCartSingleItemInfos() {
		return mCartSingleItemInfos;
	}

	public void setCartSingleItemInfos(
			List<CartComboSingleItemInfo> cartSingleItemInfos) {
		mCartSingleItemInfos = cartSingleItemInfos;
	}

	/**
	 * This reads the same field as isStale(), so the two always agree.
	 */
	public boolean isIsStale() {
		return mIsStale;
	}
}

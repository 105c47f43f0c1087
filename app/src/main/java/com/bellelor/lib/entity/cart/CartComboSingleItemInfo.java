/*
 * A plain Serializable pair of an item ID and a quantity, kept in the single-item list of
 * CartComboItemInfo, with no @SerializedName keys.
 */
package com.bellelor.lib.entity.cart;

import java.io.Serializable;

/**
 * 购物车商品列表返回的单品
 */
public class CartComboSingleItemInfo implements Serializable {
	private static final long serialVersionUID = -3635614269807866172L;

	private int mID;
	
	private int mQuantity;

	public int getID() {
		return mID;
	}

	public void setID(int iD) {
		mID = iD;
	}

	public int getQuantity() {
		return mQuantity;
	}

	public void setQuantity(int quantity) {
		mQuantity = quantity;
	}
}

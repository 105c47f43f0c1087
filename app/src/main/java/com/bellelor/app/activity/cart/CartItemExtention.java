/*
 * Holds one combo entry for the cart screen: the combo data together with the quantity the user
 * has chosen and an optional vendor. It is Serializable so it can be passed along with the combo
 * data.
 */
package com.bellelor.app.activity.cart;

import com.bellelor.lib.entity.cart.ShoppingComboInfo;

import java.io.Serializable;

/**
 * 组合产品类
 */
public class CartItemExtention implements Serializable {
	private static final long serialVersionUID = -2405452926907645283L;
	/**
	 * Starts at whatever the constructor is given; the setter accepts any value, but
	 * decreaseSelectedQuantity never goes below 1.
	 */
	private int mSelectedQuantity;
	private String mVendor;
	/**
	 * 用于商品所属组合，即主产品信息
	 */
	private ShoppingComboInfo mShoppingItemInfo;
	
	public CartItemExtention(ShoppingComboInfo shoppingItemInfo, int selectedQuantity){
		mShoppingItemInfo = shoppingItemInfo;
		mSelectedQuantity = selectedQuantity;
	}
	
	public int getSelectedQuantity() {
		return mSelectedQuantity;
	}

	public String getVendor(){
		return mVendor;
	}
	
	public void setVendor(String vendor){
		mVendor = vendor;
	}

	public void setSelectedQuantity(int mSelectedQuantity) {
		this.mSelectedQuantity = mSelectedQuantity;
	}

	public ShoppingComboInfo getShoppingItemInfo() {
		return mShoppingItemInfo;
	}

	public void setShoppingItemInfo(ShoppingComboInfo shoppingItemInfo) {
		this.mShoppingItemInfo = shoppingItemInfo;
	}
	
	public void increaseSelectedQuantity() {
		mSelectedQuantity = mSelectedQuantity + 1;
	}
	
	public void decreaseSelectedQuantity() {
		// The floor is 1, so decreasing from 1 gives 0, which is reset to 1.
		mSelectedQuantity = mSelectedQuantity - 1;
		if (mSelectedQuantity <= 0) {
			mSelectedQuantity = 1;
		}
	}
	
}

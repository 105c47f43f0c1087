/*
 * Names one item in one wish list together with a quantity: the WishListNumber and ItemQty are
 * ints and the ItemNumber is a String, all mapped by Gson. It extends BaseEntity directly, so it
 * carries no CustomerNumber.
 */
package com.bellelor.lib.entity.wishlist;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class WishListUpdateItemQtyInputInfo extends BaseEntity {

	private static final long serialVersionUID = 6658012293789628966L;

	@SerializedName("WishListNumber")
	private int wishListNumber;

	@SerializedName("ItemNumber")
	private String itemNumber;

	@SerializedName("ItemQty")
	private int itemQty;

	public String getItemNumber() {
		return itemNumber;
	}

	public int getItemQty() {
		return itemQty;
	}

	public int getWishListNumber() {
		return wishListNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public void setItemQty(int itemQty) {
		this.itemQty = itemQty;
	}

	public void setWishListNumber(int wishListNumber) {
		this.wishListNumber = wishListNumber;
	}

}

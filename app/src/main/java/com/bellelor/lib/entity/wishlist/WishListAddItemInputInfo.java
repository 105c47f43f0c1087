/*
 * Extends WishListBaseInputInfo's customer and wish list numbers with two strings for the
 * ItemNumberList and ItemQtyList JSON keys. Each is held as a single String rather than as a Java
 * list.
 */
package com.bellelor.lib.entity.wishlist;

import com.google.gson.annotations.SerializedName;

public class WishListAddItemInputInfo extends WishListBaseInputInfo {

	private static final long serialVersionUID = -6142516819345330134L;

	@SerializedName("ItemNumberList")
	private String itemNumberList;

	@SerializedName("ItemQtyList")
	private String itemQtyList;

	public String getItemNumberList() {
		return itemNumberList;
	}

	public String getItemQtyList() {
		return itemQtyList;
	}

	public void setItemNumberList(String itemNumberList) {
		this.itemNumberList = itemNumberList;
	}

	public void setItemQtyList(String itemQtyList) {
		this.itemQtyList = itemQtyList;
	}

}

/*
 * Request body for adding products to a wishlist. It adds two strings, item numbers and
 * quantities, each holding values joined by commas, to the customer and wishlist numbers inherited
 * from WishListBaseInputInfo, and Gson writes them under the SerializedName keys.
 */
package com.bellelor.app.entity.wishlist;

import com.google.gson.annotations.SerializedName;

/** 添加商品到收藏夹 */
public class WishListAddItemInputInfo extends WishListBaseInputInfo {

	private static final long serialVersionUID = -6142516819345330134L;
	// ItemNumberList [编号1,编号2] ; ,分割
	@SerializedName("ItemNumberList")
	private String itemNumberList;
	// ItemQtyList [数量1,数量2]; ,分割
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

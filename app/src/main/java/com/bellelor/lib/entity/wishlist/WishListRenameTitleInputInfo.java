/*
 * Adds one string, mapped by Gson to the JSON key WishListRenameTitle, to the customer and wish
 * list numbers inherited from WishListBaseInputInfo.
 */
package com.bellelor.lib.entity.wishlist;

import com.google.gson.annotations.SerializedName;

public class WishListRenameTitleInputInfo extends WishListBaseInputInfo {

	private static final long serialVersionUID = -2191943006924302094L;

	@SerializedName("WishListRenameTitle")
	private String wishListRenameTitle;

	public String getWishListRenameTitle() {
		return wishListRenameTitle;
	}

	public void setWishListRenameTitle(String wishListRenameTitle) {
		this.wishListRenameTitle = wishListRenameTitle;
	}

}

/*
 * Request body for renaming a wishlist. It adds the new title under the WishListRenameTitle key to
 * the customer and wishlist numbers inherited from WishListBaseInputInfo.
 */
package com.bellelor.app.entity.wishlist;

import com.google.gson.annotations.SerializedName;

/** 收藏夹重命名InputInfo */
public class WishListRenameTitleInputInfo extends WishListBaseInputInfo {

	private static final long serialVersionUID = -2191943006924302094L;
	// 收藏夹更改的名字
	@SerializedName("WishListRenameTitle")
	private String wishListRenameTitle;
	
	public String getWishListRenameTitle() {
		return wishListRenameTitle;
	}

	public void setWishListRenameTitle(String wishListRenameTitle) {
		this.wishListRenameTitle = wishListRenameTitle;
	}

}

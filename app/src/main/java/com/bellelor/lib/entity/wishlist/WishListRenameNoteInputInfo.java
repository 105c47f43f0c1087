/*
 * Adds a single string, sent or read under the JSON key WishListTitleNote, to the customer and
 * wish list numbers from WishListBaseInputInfo.
 */
package com.bellelor.lib.entity.wishlist;

import com.google.gson.annotations.SerializedName;

public class WishListRenameNoteInputInfo extends WishListBaseInputInfo {

	private static final long serialVersionUID = -5065745353000369127L;

	@SerializedName("WishListTitleNote")
	private String wishListTitleNote;

	public String getWishListTitleNote() {
		return wishListTitleNote;
	}

	public void setWishListTitleNote(String wishListTitleNote) {
		this.wishListTitleNote = wishListTitleNote;
	}
}

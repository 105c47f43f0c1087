/*
 * Request body for changing a wishlist's note: the inherited customer and wishlist numbers pick
 * out the list, and WishListTitleNote carries the new note text under that Gson key.
 */
package com.bellelor.app.entity.wishlist;

import com.google.gson.annotations.SerializedName;

/**
 * WishList Rename Note InputInfo
 */
public class WishListRenameNoteInputInfo extends WishListBaseInputInfo {

    private static final long serialVersionUID = -5065745353000369127L;
    // 收藏夹Note
    @SerializedName("WishListTitleNote")
    private String wishListTitleNote;

    public String getWishListTitleNote() {
        return wishListTitleNote;
    }

    public void setWishListTitleNote(String wishListTitleNote) {
        this.wishListTitleNote = wishListTitleNote;
    }

}

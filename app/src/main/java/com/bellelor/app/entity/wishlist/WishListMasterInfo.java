/*
 * Summary record for one wishlist, and the class comment marks it as an element of a JSON array.
 * It holds the number, title, owner, note text, whether it is the default list, and its item
 * count, each bound by Gson to its annotated key.
 */
package com.bellelor.app.entity.wishlist;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

/**
 * [{}] 收藏夹主要信息
 */
public class WishListMasterInfo extends BaseEntity {

    private static final long serialVersionUID = 6239246591420137278L;
    @SerializedName("WishListNumber")
    private int wishListNumber;
    // Title
    @SerializedName("Title")
    private String title;
    // CustomerNumber
    @SerializedName("CustomerNumber")
    private int customerNumber;
    // NoteDescription
    @SerializedName("NoteDescription")
    private String noteDescription;
    // IsDefault 是否是默认收藏夹
    @SerializedName("IsDefault")
    private boolean isDefault;
    // ItemCount
    @SerializedName("ItemCount")
    private int itemCount;

    public int getWishListNumber() {
        return wishListNumber;
    }

    public String getTitle() {
        return title;
    }

    public int getCustomerNumber() {
        return customerNumber;
    }

    public String getNoteDescription() {
        return noteDescription;
    }

    /**
     * Named isDefault rather than getIsDefault, following the boolean getter convention; Gson
     * reads the field directly and ignores accessors, so the JSON key stays IsDefault.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setWishListNumber(int wishListNumber) {
        this.wishListNumber = wishListNumber;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setCustomerNumber(int customerNumber) {
        this.customerNumber = customerNumber;
    }
    public void setNoteDescription(String noteDescription) {
        this.noteDescription = noteDescription;
    }
    /**
     * The setter drops the is prefix, so bean tools that pair it with isDefault see a property
     * named default.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

}

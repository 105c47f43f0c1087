/*
 * Describes one wish list summary for Gson: its number, title, customer number, note, default flag
 * and item count. Each value is reached through a getter and setter that store and return it
 * unchanged.
 */
package com.bellelor.lib.entity.wishlist;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class WishListMasterInfo extends BaseEntity {

	private static final long serialVersionUID = 6239246591420137278L;

	@SerializedName("WishListNumber")
	private int wishListNumber;

	@SerializedName("Title")
	private String title;

	@SerializedName("CustomerNumber")
	private int customerNumber;

	@SerializedName("NoteDescription")
	private String noteDescription;

	/**
	 * Because the field is named isDefault, its getter is isDefault() and its setter is
	 * setDefault(). The annotation pins the JSON key to IsDefault.
	 */
	@SerializedName("IsDefault")
	private boolean isDefault;

	/**
	 * ItemCount is read from JSON as is; this class holds no item list to count.
	 */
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

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

}

/*
 * Shared base for the wish list input types that extend it, carrying the CustomerNumber as a
 * String and the WishListNumber as an int. An unset WishListNumber stays 0.
 */
package com.bellelor.lib.entity.wishlist;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class WishListBaseInputInfo extends BaseEntity {

	private static final long serialVersionUID = -3026343353855149287L;

	@SerializedName("CustomerNumber")
	private String customerNumber;

	@SerializedName("WishListNumber")
	private int wishListNumber;

	public String getCustomerNumber() {
		return customerNumber;
	}

	public int getWishListNumber() {
		return wishListNumber;
	}


	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public void setWishListNumber(int wishListNumber) {
		this.wishListNumber = wishListNumber;
	}
}

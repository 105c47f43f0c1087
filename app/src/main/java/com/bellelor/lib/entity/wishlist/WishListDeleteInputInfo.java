/*
 * Carries a CustomerNumber and a WishListNumbers string for Gson. It extends BaseEntity directly,
 * so its customer number is an int, unlike the String one in WishListBaseInputInfo.
 */
package com.bellelor.lib.entity.wishlist;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class WishListDeleteInputInfo extends BaseEntity {

	private static final long serialVersionUID = 7070180548677745319L;

	@SerializedName("CustomerNumber")
	private int customerNumber;

	@SerializedName("WishListNumbers")
	private String wishListNumbers;

	public int getCustomerNumber() {
		return customerNumber;
	}

	public String getWishListNumbers() {
		return wishListNumbers;
	}

	public void setCustomerNumber(int customerNumber) {
		this.customerNumber = customerNumber;
	}

	public void setWishListNumbers(String wishListNumbers) {
		this.wishListNumbers = wishListNumbers;
	}

}

/*
 * Pairs one WishListNumber with an ItemNumbers string, both mapped by Gson. It extends BaseEntity
 * directly, so it carries no CustomerNumber, unlike the types built on WishListBaseInputInfo.
 */
package com.bellelor.lib.entity.wishlist;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class WishListDeleteItemInputInfo extends BaseEntity {
	
	private static final long serialVersionUID = 6786702286693586139L;

	@SerializedName("WishListNumber")
	private int wishListNumber;

	@SerializedName("ItemNumbers")
	private String itemNumbers;

	public int getWishListNumber() {
		return wishListNumber;
	}

	public String getItemNumbers() {
		return itemNumbers;
	}


	public void setWishListNumber(int wishListNumber) {
		this.wishListNumber = wishListNumber;
	}

	public void setItemNumbers(String itemNumbers) {
		this.itemNumbers = itemNumbers;
	}

}

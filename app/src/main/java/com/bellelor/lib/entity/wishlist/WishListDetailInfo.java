/*
 * Holds one wish list as Gson reads it: its customer and wish list numbers, its title, a total
 * item quantity, a PageInfo and the list of WishListProductInfo items. Every accessor stores or
 * returns its field as is, so nothing here checks that the values agree with each other.
 */
package com.bellelor.lib.entity.wishlist;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;
import com.bellelor.lib.entity.PageInfo;

import java.util.List;

public class WishListDetailInfo extends BaseEntity {

	private static final long serialVersionUID = 3573307334533497084L;

	@SerializedName("CustomerNumber")
	private int customerNumber;

	@SerializedName("WishListNumber")
	private int wishListNumber;

	@SerializedName("WishListTitle")
	private String wishListTitle;

	/**
	 * TotalItemQty comes from JSON as its own number and is never computed from wishListItemList,
	 * so it can differ from that list's size.
	 */
	@SerializedName("TotalItemQty")
	private int totalItemQty;

	/**
	 * Stays null if the reply has no PageInfo key.
	 */
	@SerializedName("PageInfo")
	private PageInfo pageInfo;

	@SerializedName("WishListItemList")
	private List<WishListProductInfo> wishListItemList;

	public int getCustomerNumber() {
		return customerNumber;
	}

	public int getWishListNumber() {
		return wishListNumber;
	}

	public String getWishListTitle() {
		return wishListTitle;
	}

	public int getTotalItemQty() {
		return totalItemQty;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public List<WishListProductInfo> getWishListItemList() {
		return wishListItemList;
	}

	public void setCustomerNumber(int customerNumber) {
		this.customerNumber = customerNumber;
	}

	public void setWishListNumber(int wishListNumber) {
		this.wishListNumber = wishListNumber;
	}

	public void setWishListTitle(String wishListTitle) {
		this.wishListTitle = wishListTitle;
	}

	public void setTotalItemQty(int totalItemQty) {
		this.totalItemQty = totalItemQty;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public void setWishListItemList(List<WishListProductInfo> wishListItemList) {
		this.wishListItemList = wishListItemList;
	}
}

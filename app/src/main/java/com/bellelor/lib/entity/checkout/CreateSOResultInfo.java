/*
 * Receives the result of creating an order, filled by Gson: a list of order numbers plus a single
 * order number, total amount, payment type name and id, order date, cart number, a
 * show-payment-type flag, recommended products and a metrics list. Fields and accessors are mixed
 * through the file. SONumberList, SONumber and CoreMetrics have getters only, so only parsing sets
 * them.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.client.ShopAction9List;
import com.bellelor.lib.entity.product.RecommendProductInfo;

import java.io.Serializable;
import java.util.List;

public class CreateSOResultInfo implements Serializable {

	/**
	 * Returns the parsed list itself; it is null if the key is absent. It is filled independently
	 * of the single SONumber, and nothing here keeps the two consistent.
	 */
	public List<Integer> getSONumberList() {
		return mSONumberList;
	}

	public double getSOAmount() {
		return sOAmount;
	}

	public void setSOAmount(double amount) {
		this.sOAmount = amount;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	private static final long serialVersionUID = -7433376775711855289L;

	@SerializedName("SONumberList")
	private List<Integer> mSONumberList;

	/**
	 * A binary double. Amounts such as 0.1 + 0.2 add up to 0.30000000000000004, so round before
	 * display or comparison.
	 */
	@SerializedName("SOAmount")
	private double sOAmount;

	@SerializedName("PayTypeName")
	private String payTypeName;

	/**
	 * The field name starts with a capital letter. The setter below needs no "this." because its
	 * parameter starts with a lowercase r and so does not shadow the field.
	 */
	@SerializedName("RecommendProductList")
	private List<RecommendProductInfo> RecommendProductList;

	public List<RecommendProductInfo> getRecommendProductList() {
		return RecommendProductList;
	}

	public void setRecommendProductList(
			List<RecommendProductInfo> recommendProductList) {
		RecommendProductList = recommendProductList;
	}

	/**
	 * The setter sits far from its field at 607 and from its getter isIsShowPayType. All three
	 * work on the same boolean, keyed IsShowPayType.
	 */
	public void setIsShowPayType(boolean mIsShowPayType) {
		this.mIsShowPayType = mIsShowPayType;
	}

	public void setOrderDate(String mOrderDate) {
		this.mOrderDate = mOrderDate;
	}

	public String getOrderDate() {
		return mOrderDate;
	}

	@SerializedName("ShoppingCartSysNo")
	private int mShoppingCartSysNo;

	public int getShoppingCartSysNo() {
		return mShoppingCartSysNo;
	}

	public void setShoppingCartSysNo(int mShoppingCartSysNo) {
		this.mShoppingCartSysNo = mShoppingCartSysNo;
	}

	@SerializedName("PayTypeID")
	private int mPayTypeID;

	public int getPayTypeID() {
		return mPayTypeID;
	}

	public void setPayTypeID(int mPayTypeID) {
		this.mPayTypeID = mPayTypeID;
	}

	@SerializedName("IsShowPayType")
	private boolean mIsShowPayType;

	public boolean isIsShowPayType() {
		return mIsShowPayType;
	}

	@SerializedName("OrderDate")
	private String mOrderDate;

	/**
	 * A single order number, parsed from its own key. It is 0 when the key is absent.
	 */
	@SerializedName("SONumber")
	private int mSONumber;

	@SerializedName("CoreMetrics")
	private ShopAction9List mCoreMetrics;

	public int getSONumber() {
		return mSONumber;
	}

	public ShopAction9List getCoreMetrics() {
		return mCoreMetrics;
	}
}

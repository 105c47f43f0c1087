/*
 * Price data for one product: base price, current price, cash rebate and a point type that tells
 * whether cash, points or both can pay. Unlike the other entities here, it extends the BaseEntity
 * from com.bellelor.lib.entity.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class PriceInfos extends BaseEntity {

	private static final long serialVersionUID = 7978439244621787750L;

	public static final int POINT_TYPE_MONEY_PAY_ONLY = 0; // 只支持现金支付
	public static final int POINT_TYPE_MONEY_BOTH_SUPPORTED = 1; // 现金和积分都支持
	public static final int POINT_TYPE_POINT_PAY_ONLY = 2; // 只支持积分支付

	public static final int POINT_TO_MONEY_RATE = 10; // 积分兑换现金的比例 10:1

	@SerializedName("BasicPrice")
	private float BasicPrice;

	@SerializedName("CurrentPrice")
	private float CurrentPrice;

	@SerializedName("CashRebate")
	private float CashRebate;

	/**
	 * Gson leaves this at 0 when PointType is absent, and 0 reads as POINT_TYPE_MONEY_PAY_ONLY.
	 */
	@SerializedName("PointType")
	private int PointType; // POINT_TYPE_MONEY_PAY_ONLY, 0; //
							// POINT_TYPE_MONEY_BOTH_SUPPORTED, 1; //
							// POINT_TYPE_POINT_PAY_ONLY, 2;

	public float getBasicPrice() {
		return BasicPrice;
	}

	public void setBasicPrice(float basicPrice) {
		this.BasicPrice = basicPrice;
	}

	public float getCurrentPrice() {
		return CurrentPrice;
	}

	public void setCurrentPrice(float currentPrice) {
		this.CurrentPrice = currentPrice;
	}

	public float getCashRebate() {
		return CashRebate;
	}

	public void setCashRebate(float cashRebate) {
		this.CashRebate = cashRebate;
	}

	public int getPointType() {
		return PointType;
	}

	public void setPointType(int pointType) {
		this.PointType = pointType;
	}

	/**
	 * True only for type 2; types 0 and 1, and any other value, give false.
	 */
	public boolean isPointOnly() {
		return (PointType == POINT_TYPE_POINT_PAY_ONLY);
	}

}

/*
 * Carries a cart's money amounts as doubles, deserialized by Gson from the named JSON keys. The
 * accessors store and return each value unchanged.
 */
package com.bellelor.app.entity.cart;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class ShoppingAmountInfos extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Each amount is a primitive double, so a key missing from the response leaves 0.0 rather than
	 * null. The class derives nothing from these values, so any relation between the parts and the
	 * total is up to the sender.
	 */
	@SerializedName("CashPayAmount")
	private double cashPayAmount;

	@SerializedName("SaleRuleDiscountAmount")
	private double saleRuleDiscountAmount;

	@SerializedName("TotalAmount")
	private double totalAmount;

	@SerializedName("PointPayAmount")
	private double pointPayAmount;

	public double getCashPayAmount() {
		return cashPayAmount;
	}

	public void setCashPayAmount(double cashPayAmount) {
		this.cashPayAmount = cashPayAmount;
	}

	public double getSaleRuleDiscountAmount() {
		return saleRuleDiscountAmount;
	}

	public void setSaleRuleDiscountAmount(double saleRuleDiscountAmount) {
		this.saleRuleDiscountAmount = saleRuleDiscountAmount;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getPointPayAmount() {
		return pointPayAmount;
	}

	public void setPointPayAmount(double pointPayAmount) {
		this.pointPayAmount = pointPayAmount;
	}
}

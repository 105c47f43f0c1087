/*
 * Carries four of the amounts in ShoppingAmountInfo (cash, sale-rule discount, total and points)
 * under the same JSON keys. It extends BaseEntity instead of implementing Serializable directly
 * and has no promotion-code or gift-card fields.
 */
package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

/**
 *  订单价格和促销金额
 */
public class ShoppingAmountInfos extends BaseEntity {

	/**
	 * The value is 1L; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 现金支付金额
	 */
	@SerializedName("CashPayAmount")
	private double cashPayAmount;

	public double getCashPayAmount() {
		return cashPayAmount;
	}

	/**
	 * The setters store values as given, with no range check, so negative amounts are kept.
	 */
	public void setCashPayAmount(double cashPayAmount) {
		this.cashPayAmount = cashPayAmount;
	}
	
	/**
	 *  订单优惠所得返现（含Combo） 
	 */
	@SerializedName("SaleRuleDiscountAmount")
	private double saleRuleDiscountAmount;

	public double getSaleRuleDiscountAmount() {
		return saleRuleDiscountAmount;
	}

	public void setSaleRuleDiscountAmount(double saleRuleDiscountAmount) {
		this.saleRuleDiscountAmount = saleRuleDiscountAmount;
	}
	
	/**
	 *  订单总价 
	 */
	@SerializedName("TotalAmount")
	private double totalAmount;

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	/**
	 * 积分支付
	 */
	@SerializedName("PointPayAmount")
	private double pointPayAmount;
	
	public double getPointPayAmount() {
		return pointPayAmount;
	}

	public void setPointPayAmount(double pointPayAmount) {
		this.pointPayAmount = pointPayAmount;
	}
}

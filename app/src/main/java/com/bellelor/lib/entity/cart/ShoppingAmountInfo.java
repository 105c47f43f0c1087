/*
 * Holds the cart's amounts as doubles mapped by Gson: cash payment, sale-rule discount, total,
 * points payment, promotion-code discount and gift-card payment. Each field is plain storage;
 * nothing here derives one amount from another, so any relation between them comes from the
 * response. Because the amounts are binary doubles, sums of them can carry rounding error.
 */
package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *  订单价格和促销金额
 */
public class ShoppingAmountInfo implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while this value stays
	 * unchanged.
	 */
	private static final long serialVersionUID = -8707867906807109802L;

	/**
	 * 现金支付金额
	 */
	@SerializedName("CashPayAmount")
	private double mCashPayAmount;

	public double getCashPayAmount() {
		return mCashPayAmount;
	}

	public void setCashPayAmount(double cashPayAmount) {
		mCashPayAmount = cashPayAmount;
	}
	
	/**
	 *  订单优惠所得返现（含Combo） 
	 */
	@SerializedName("SaleRuleDiscountAmount")
	private double mSaleRuleDiscountAmount;

	public double getSaleRuleDiscountAmount() {
		return mSaleRuleDiscountAmount;
	}

	public void setSaleRuleDiscountAmount(double saleRuleDiscountAmount) {
		mSaleRuleDiscountAmount = saleRuleDiscountAmount;
	}
	
	/**
	 *  订单总价 
	 */
	@SerializedName("TotalAmount")
	private double mTotalAmount;

	public double getTotalAmount() {
		return mTotalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		mTotalAmount = totalAmount;
	}
	
	/**
	 * 积分支付
	 */
	@SerializedName("PointPayAmount")
	private double mPointPayAmount;
	
	public double getPointPayAmount() {
		return mPointPayAmount;
	}

	public void setPointPayAmount(double pointPayAmount) {
		this.mPointPayAmount = pointPayAmount;
	}
	
	/**
	 * This field lacks the m prefix used above. The JSON key comes from the annotation, so
	 * renaming the field leaves the mapping unchanged.
	 */
	@SerializedName("PromotionCodeDiscountAmount")
	private double PromotionCodeDiscountAmount;

	public double getPromotionCodeDiscountAmount() {
		return PromotionCodeDiscountAmount;
	}

	public void setPromotionCodeDiscountAmount(
			double promotionCodeDiscountAmount) {
		PromotionCodeDiscountAmount = promotionCodeDiscountAmount;
	}
	/**
	 * The key "GiftCardPay" is likewise fixed by the annotation rather than by the field name.
	 */
	@SerializedName("GiftCardPay")
	private double GiftCardPay;

	public double getGiftCardPay() {
		return GiftCardPay;
	}

	public void setGiftCardPay(double giftCardPay) {
		GiftCardPay = giftCardPay;
	}
}

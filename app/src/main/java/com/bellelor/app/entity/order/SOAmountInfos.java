/*
 * Adds order-level amounts to the fields inherited from ShoppingAmountInfos: shipping, commission,
 * prepaid and change amounts, point limits and discounts. Gson maps each one from the JSON key
 * named in its annotation. The accessors only store and return values, so nothing here sums,
 * compares or checks them.
 */
package com.bellelor.app.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.cart.ShoppingAmountInfos;

/**
 * 订单金额信息。
 */
public class SOAmountInfos extends ShoppingAmountInfos {
	private static final long serialVersionUID = 1L;

	/**
	 * Uses the JSON key ShippingPrice, the same key that ShipTypeInfos uses for its own shipping
	 * price.
	 */
	@SerializedName("ShippingPrice")
	private float shippingPrice;
	@SerializedName("CommissionCharge")
	private float commissionCharge;
	@SerializedName("PrePayAmt")
	private float prePayAmt;
	@SerializedName("ChangeAmount")
	private float changeAmount;
	/**
	 * The point fields are ints, so Gson fails on a fractional JSON value instead of rounding it.
	 * A key that is absent from the JSON leaves the field at 0.
	 */
	@SerializedName("CustomerPointAmount")
	private int customerPointAmount;
	/**
	 * Nothing here checks that MinUsedPoint is not above MaxUsedPoint; both are kept as sent.
	 */
	@SerializedName("MaxUsedPoint")
	private int maxUsedPoint;
	@SerializedName("MinUsedPoint")
	private int minUsedPoint;

	@SerializedName("GiftCardPay")
	private float giftCardPay;// 礼品卡可以抵扣的部分
	@SerializedName("PromotionCodeDiscountAmount")
	private float promotionCodeDiscountAmount;// 促销码返积分
	/**
	 * Gson matches the annotated key PromtionAmt, not the field name. The field can be renamed
	 * only if the annotation keeps that exact spelling.
	 */
	@SerializedName("PromtionAmt")
	private float promtionAmt;// 促销码直接减


	/**
	 * 获取订单运费。
	 * 
	 * @return 订单运费。
	 */
	public float getShippingPrice() {
		return shippingPrice;
	}
	public void setShippingPrice(float shippingPrice) {
		this.shippingPrice = shippingPrice;
	}
	public float getCommissionCharge() {
		return commissionCharge;
	}
	public void setCommissionCharge(float commissionCharge) {
		this.commissionCharge = commissionCharge;
	}
	public float getPrePayAmt() {
		return prePayAmt;
	}
	public void setPrePayAmt(float prePayAmt) {
		this.prePayAmt = prePayAmt;
	}
	public float getChangeAmount() {
		return changeAmount;
	}
	public void setChangeAmount(float changeAmount) {
		this.changeAmount = changeAmount;
	}
	public int getCustomerPointAmount() {
		return customerPointAmount;
	}
	public void setCustomerPointAmount(int customerPointAmount) {
		this.customerPointAmount = customerPointAmount;
	}
	public int getMaxUsedPoint() {
		return maxUsedPoint;
	}
	public void setMaxUsedPoint(int maxUsedPoint) {
		this.maxUsedPoint = maxUsedPoint;
	}
	public int getMinUsedPoint() {
		return minUsedPoint;
	}
	public void setMinUsedPoint(int minUsedPoint) {
		this.minUsedPoint = minUsedPoint;
	}
	public float getGiftCardPay() {
		return giftCardPay;
	}
	public void setGiftCardPay(float giftCardPay) {
		this.giftCardPay = giftCardPay;
	}
	public float getPromotionCodeDiscountAmount() {
		return promotionCodeDiscountAmount;
	}
	public void setPromotionCodeDiscountAmount(float promotionCodeDiscountAmount) {
		this.promotionCodeDiscountAmount = promotionCodeDiscountAmount;
	}
	public float getPromtionAmt() {
		return promtionAmt;
	}
	public void setPromtionAmt(float promtionAmt) {
		this.promtionAmt = promtionAmt;
	}
}

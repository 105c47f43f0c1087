/*
 * Holds the cart's money totals as parsed from JSON: cash to pay, sale-rule discount, total,
 * points paid, promotion-code discount and gift-card payment. Each value is a plain double read
 * and written through its getter and setter with no rounding or checks, so any JSON key that is
 * absent leaves its field at 0.0.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 购物车中的总金额信息
 */
public class ShoppingAmountInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after fields are added or removed; changing
     * it makes objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -8707867906807109802L;
    @SerializedName("CashPayAmount")
    private double mCashPayAmount;
    @SerializedName("SaleRuleDiscountAmount")
    private double mSaleRuleDiscountAmount;
    @SerializedName("TotalAmount")
    private double mTotalAmount;
    @SerializedName("PointPayAmount")
    private double mPointPayAmount;
    /**
     * The JSON key comes from the annotation, not from the field name, so renaming this field
     * leaves Gson parsing unchanged.
     */
    @SerializedName("PromotionCodeDiscountAmount")
    private double PromotionCodeDiscountAmount;
    @SerializedName("GiftCardPay")
    private double GiftCardPay;

    public double getCashPayAmount() {
        return mCashPayAmount;
    }

    public void setCashPayAmount(double cashPayAmount) {
        this.mCashPayAmount = cashPayAmount;
    }

    public double getSaleRuleDiscountAmount() {
        return mSaleRuleDiscountAmount;
    }

    public void setSaleRuleDiscountAmount(double saleRuleDiscountAmount) {
        this.mSaleRuleDiscountAmount = saleRuleDiscountAmount;
    }

    public double getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.mTotalAmount = totalAmount;
    }

    public double getPointPayAmount() {
        return mPointPayAmount;
    }

    public void setPointPayAmount(double pointPayAmount) {
        this.mPointPayAmount = pointPayAmount;
    }

    public double getPromotionCodeDiscountAmount() {
        return PromotionCodeDiscountAmount;
    }

    public void setPromotionCodeDiscountAmount(double promotionCodeDiscountAmount) {
        PromotionCodeDiscountAmount = promotionCodeDiscountAmount;
    }

    public double getGiftCardPay() {
        return GiftCardPay;
    }

    public void setGiftCardPay(double giftCardPay) {
        GiftCardPay = giftCardPay;
    }
}

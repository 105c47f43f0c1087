/*
 * Extends the cart amount record with order-level figures. Shipping, prepayment, commission,
 * change, gift card, promotion-code and promotion amounts are floats; the point limits and point
 * amount are ints. Gson fills each field from its SerializedName key, and the class does no
 * arithmetic of its own, so it only carries the values as received.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.cart.ShoppingAmountInfos;

// 订单金额
public class SOAmountInfos extends ShoppingAmountInfos {
    private static final long serialVersionUID = 1L;
    //总运费
    @SerializedName("ShippingPrice")
    private float shippingPrice;

    // 预付金额
    @SerializedName("PrePayAmt")
    private float prePayAmt;

    // 佣金费率
    @SerializedName("CommissionCharge")
    private float commissionCharge;

    /**
     * Nothing here checks that MinUsedPoint is at most MaxUsedPoint or that either is
     * non-negative; both arrive as sent, with 0 when absent.
     */
    @SerializedName("MinUsedPoint")
    private int minUsedPoint;// 至少使用积分
    @SerializedName("MaxUsedPoint")
    private int maxUsedPoint;// 最多使用积分
    
    @SerializedName("ChangeAmount")
    private float changeAmount;

    /**
     * This is an int, unlike the float amounts around it, so a fractional JSON value would not
     * parse into it.
     */
    @SerializedName("CustomerPointAmount")
    private int customerPointAmount;
    
    @SerializedName("GiftCardPay")
    private float  giftCardPay;//礼品卡金额
    
    @SerializedName("PromotionCodeDiscountAmount")
    private float promotionCodeDiscountAmount;
    
    /**
     * The key is spelled PromtionAmt and must match the JSON key exactly; it is a separate field
     * from PromotionCodeDiscountAmount.
     */
    @SerializedName("PromtionAmt")
    private float promtionAmt;
    
    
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

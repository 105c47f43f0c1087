package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.cart.ShoppingAmountInfo;

/**
 * The model of shopping cart amount information.
 */
public class SOAmountInfo extends ShoppingAmountInfo {

    private static final long serialVersionUID = -134496332318542594L;

    /**
     * gift package price
     */
    @SerializedName("GiftPackagePrice")
    private double GiftPackagePrice;

    /**
     * shipping price
     */
    @SerializedName("ShippingPrice")
    private double ShippingPrice;

    /**
     * commission price
     */
    @SerializedName("CommissionCharge")
    private double CommissionCharge;

    /**
     * Earnest Money .
     */
    @SerializedName("PrePayAmt")
    private double PrePayAmt;

    /**
     * max used point.
     */
    @SerializedName("MaxUsedPoint")
    private int MaxUsedPoint;

    /**
     * min used point.
     */
    @SerializedName("MinUsedPoint")
    private int MinUsedPoint;

    /**
     * customer point amount.
     */
    @SerializedName("CustomerPointAmount")
    private int CustomerPointAmount;

    /**
     * Change amount.
     */
    @SerializedName("ChangeAmount")
    private double ChangeAmount;

    public double getGiftPackagePrice()
    {
        return GiftPackagePrice;
    }
    public void setGiftPackagePrice(double giftPackagePrice)
    {
        this.GiftPackagePrice = giftPackagePrice;
    }
    /**
     * @param shippingPrice the shippingPrice to set
     */
    public void setShippingPrice(double shippingPrice) {
        this.ShippingPrice = shippingPrice;
    }
    /**
     * @return the shippingPrice
     */
    public double getShippingPrice() {
        return ShippingPrice;
    }
    /**
     * @param commissionCharge the commissionCharge to set
     */
    public void setCommissionCharge(double commissionCharge) {
        this.CommissionCharge = commissionCharge;
    }
    /**
     * @return the commissionCharge
     */
    public double getCommissionCharge() {
        return CommissionCharge;
    }
    /**
     * @param prePayAmt the prePayAmt to set
     */
    public void setPrePayAmt(double prePayAmt) {
        this.PrePayAmt = prePayAmt;
    }
    /**
     * @return the prePayAmt
     */
    public double getPrePayAmt() {
        return PrePayAmt;
    }

    /**
     * @param maxUsedPoint the maxUsedPoint to set
     */
    public void setMaxUsedPoint(int maxUsedPoint)
    {
        this.MaxUsedPoint = maxUsedPoint;
    }
    /**
     * @return the maxUsedPoint
     */
    public int getMaxUsedPoint()
    {
        return MaxUsedPoint;
    }
    /**
     * @param minUsedPoint the minUsedPoint to set
     */
    public void setMinUsedPoint(int minUsedPoint)
    {
        this.MinUsedPoint = minUsedPoint;
    }
    /**
     * @return the minUsedPoint
     */
    public int getMinUsedPoint()
    {
        return MinUsedPoint;
    }
    /**
     * @param customerPointAmount the customerPointAmount to set
     */
    public void setCustomerPointAmount(int customerPointAmount)
    {
        this.CustomerPointAmount = customerPointAmount;
    }
    /**
     * @return the customerPointAmount
     */
    public int getCustomerPointAmount()
    {
        return CustomerPointAmount;
    }

    /**
     * @param changeAmount the changeAmount to set
     */
    public void setChangeAmount(double changeAmount)
    {
        this.ChangeAmount = changeAmount;
    }

    /**
     * @return the changeAmount
     */
    public double getChangeAmount()
    {
        return ChangeAmount;
    }
}

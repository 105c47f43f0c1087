/*
 * Holds the shipping choices for one seller type: the chosen shipping type, whether to split the
 * order, a memo, a delivery date and a time range key. Gson binds each field to the JSON key in
 * its @SerializedName, and each accessor just reads or writes one field.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The model of shipping information.
 */
public class ShippingInfo implements Serializable
{
    private static final long serialVersionUID = 1326360877874185063L;

    /**
     * seller type id
     */
    @SerializedName("SellerTypeSysNo")
    private int mSellerTypeSysNo;

    /**
     * shipping type id
     */
    @SerializedName("ShippingTypeID")
    private int mShippingTypeID;

    /**
     * is split
     */
    @SerializedName("IsSplit")
    private boolean mIsSplit;

    /**
     * order memo
     */
    @SerializedName("OrderMemo")
    private String mOrderMemo;

    /**
     * delivery date.
     */
    @SerializedName("DeliveryDate")
    private String mDeliveryDate;

    /**
     * time range key.
     */
    @SerializedName("TimeRangeKey")
    private int mTimeRangKey;

    public int getSellerTypeSysNo()
    {
        return mSellerTypeSysNo;
    }
    public void setSellerTypeSysNo(int sellerTypeSysNo)
    {
        this.mSellerTypeSysNo = sellerTypeSysNo;
    }
    public int getShippingTypeID()
    {
        return mShippingTypeID;
    }
    public void setShippingTypeID(int shippingTypeID)
    {
        this.mShippingTypeID = shippingTypeID;
    }


    /**
     * This boolean getter has an extra Is in its name. It returns false when the IsSplit key is
     * absent.
     */
    public boolean isIsSplit() {
        return mIsSplit;
    }
    public void setIsSplit(boolean isSplit)
    {
        this.mIsSplit = isSplit;
    }
    public String getOrderMemo()
    {
        return mOrderMemo;
    }
    public void setOrderMemo(String orderMemo)
    {
        this.mOrderMemo = orderMemo;
    }

    /**
     * The delivery date stays a String; nothing here parses it or checks its format.
     */
    public String getDeliveryDate() {
        return mDeliveryDate;
    }

    public void setDeliveryDate(String mDeliveryDate) {
        this.mDeliveryDate = mDeliveryDate;
    }

    /**
     * The accessor and the field say TimeRang, but the JSON key is TimeRangeKey, and only the
     * annotation decides the key.
     */
    public int getTimeRangKey() {
        return mTimeRangKey;
    }

    public void setTimeRangKey(int mTimeRangKey) {
        this.mTimeRangKey = mTimeRangKey;
    }


}

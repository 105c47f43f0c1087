package com.bellelor.lib.entity.checkout;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;

/**
 * The model of subsidiary shipping type information.
 */
public class ShippingTypeDetailInfo extends ShippingTypeInfo
{
    private static final long serialVersionUID = -1447861029736304036L;
    //not get self, customer get himself.
    public static final int GET_SELF_TYPE_CUSTOMER = 1;
    //not get self, customer will get at school.
    public static final int GET_SELF_TYPE_SCHOOL = 2;
    //Specification ship once per day
    public static final int DELIVERY_TYPE_ONCE_PER_DAY = 1;
    //Specification ship twice per day
    public static final int DELIVERY_TYPE_TWICE_PER_DAY = 2;
    //No Specification
    public static final int DELIVERY_TYPE_CAN_SHIP_ALL_THE_TIME = 3;
    //don't have any appointment tips.
    public static final int DELIVERY_TYPE_NO_APPOINTMENT = 0;
    //Specification ship several times per day
    public static final int DELIVERY_TYPE_SEVERAL_TIMES_PER_DAY = 4;
    /**
     * shipping type description.
     */
    @SerializedName("ShipTypeDesc")
    private String mShipTypeDesc;

    /**
     * delivery Type.
     */
    @SerializedName("DeliveryType")
    private int mDeliveryType;

    /**
     * is get self.
     */
    @SerializedName("IsGetSelf")
    private int mIsGetSelf;

    /**
     * delivery time range.
     */
    @SerializedName("DeliveryTimeRange")
    private String mDeliveryTimeRange;

    public Spanned getShipTypeDesc()
    {
        return mShipTypeDesc != null ? Html.fromHtml(mShipTypeDesc) : null;
    }

    public void setShipTypeDesc(String shipTypeDesc)
    {
        this.mShipTypeDesc = shipTypeDesc;
    }

    public int getDeliveryType() {
        return mDeliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.mDeliveryType = deliveryType;
    }

    public int getIsGetSelf() {
        return mIsGetSelf;
    }

    public void setIsGetSelf(int isGetSelf) {
        this.mIsGetSelf = isGetSelf;
    }

    public String getDeliveryTimeRange() {
        return mDeliveryTimeRange;
    }

    public void setDeliveryTimeRange(String deliveryTimeRange) {
        this.mDeliveryTimeRange = deliveryTimeRange;
    }
}

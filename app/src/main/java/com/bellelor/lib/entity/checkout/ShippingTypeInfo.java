/*
 * Describes one shipping type as bound from JSON keys through @SerializedName: its id, name, price
 * and delivery date. ShippingTypeDetailInfo extends it with more fields, and UISellerTypeInfo
 * holds one as its chosen type.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The model of shipping type information.
 */
public class ShippingTypeInfo implements Serializable
{
    /**
     * Changing this value breaks the reading of instances serialized earlier, including instances
     * of subclasses, which carry these fields.
     */
    private static final long serialVersionUID = 4531724733270541937L;

    /**
     * shipp id
     */
    @SerializedName("ShipTypeId")
    private int mShipTypeId;

    /**
     * shipping name
     */
    @SerializedName("ShipTypeName")
    private String mShipTypeName;

    /**
     * shipping price
     */
    @SerializedName("ShippingPrice")
    private double mShippingPrice;

    /**
     * delivery date.
     */
    @SerializedName("DeliveryDate")
    private String mDeliveryDate;

    public int getShipTypeId() {
        return mShipTypeId;
    }

    public void setShipTypeId(int shipTypeId) {
        this.mShipTypeId = shipTypeId;
    }

    public String getShipTypeName() {
        return mShipTypeName;
    }

    public void setShipTypeName(String shipTypeName) {
        this.mShipTypeName = shipTypeName;
    }

    /**
     * The price is a plain double; no currency or rounding is applied.
     */
    public double getShippingPrice() {
        return mShippingPrice;
    }

    public void setShippingPrice(double shippingPrice) {
        this.mShippingPrice = shippingPrice;
    }

    public String getDeliveryDate() {
        return mDeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate)
    {
        this.mDeliveryDate = deliveryDate;
    }
}

/*
 * Describes one shipping option as Gson maps it from JSON: its id, display name, price and
 * delivery date. The class only stores and returns these values and checks none of them.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class ShipTypeInfos extends BaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("ShipTypeId")
	private int shipTypeId;
	@SerializedName("ShipTypeName")
	private String shipTypeName;
	/**
	 * The price is a float taken as sent, so money sums built from it carry float rounding.
	 */
	@SerializedName("ShippingPrice")
	private float shippingPrice;
	/**
	 * The delivery date is kept as the raw server string; no parsing happens here.
	 */
	@SerializedName("DeliveryDate")
	private String deliveryDate;
	
	public int getShipTypeId() {
		return shipTypeId;
	}
	public void setShipTypeId(int shipTypeId) {
		this.shipTypeId = shipTypeId;
	}
	public String getShipTypeName() {
		return shipTypeName;
	}
	public void setShipTypeName(String shipTypeName) {
		this.shipTypeName = shipTypeName;
	}
	public float getShippingPrice() {
		return shippingPrice;
	}
	public void setShippingPrice(float shippingPrice) {
		this.shippingPrice = shippingPrice;
	}
	public String getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	

}

/*
 * Describes one delivery option. Gson fills its ID, name, price and delivery date from the JSON
 * keys named in the annotations, and the accessors only store and return them.
 */
package com.bellelor.app.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

/**
 * 订单配送方式信息。
 */
public class ShipTypeInfos extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@SerializedName("ShipTypeId")
	private int shipTypeId;

	@SerializedName("ShipTypeName")
	private String shipTypeName;

	/**
	 * Read as a float, so an absent key gives 0 and a fractional price such as 12.5 is kept.
	 * SOAmountInfos maps the same key name.
	 */
	@SerializedName("ShippingPrice")
	private float shippingPrice;

	/**
	 * Kept as the raw string from the JSON. No date parsing or format check happens here, and an
	 * absent key leaves it null.
	 */
	@SerializedName("DeliveryDate")
	private String deliveryDate;

	/**
	 * 获取订单配送方式ID。
	 * 
	 * @return 订单配送方式ID。
	 */
	public int getShipTypeId() {
		return shipTypeId;
	}

	/**
	 * 设置订单配送方式ID。
	 * 
	 * @param shipTypeId
	 *            订单配送方式ID。
	 */
	public void setShipTypeId(int shipTypeId) {
		this.shipTypeId = shipTypeId;
	}

	/**
	 * 获取订单配送方式名称。
	 * 
	 * @return 订单配送方式名称。
	 */
	public String getShipTypeName() {
		return shipTypeName;
	}

	/**
	 * 设置订单配送方式名称。
	 * 
	 * @param shipTypeName
	 *            订单配送方式名称。
	 */
	public void setShipTypeName(String shipTypeName) {
		this.shipTypeName = shipTypeName;
	}

	/**
	 * 获取配送方式的价格。
	 * 
	 * @return 配送方式的价格。
	 */
	public float getShippingPrice() {
		return shippingPrice;
	}

	/**
	 * 设置配送方式的价格。
	 * 
	 * @param shippingPrice
	 *            配送方式的价格。
	 */
	public void setShippingPrice(float shippingPrice) {
		this.shippingPrice = shippingPrice;
	}

	/**
	 * 获取配送方式的配送日期。
	 * 
	 * @return 配送方式的配送日期。
	 */
	public String getDeliveryDate() {
		return deliveryDate;
	}

	/**
	 * 设置配送方式的配送日期。
	 * 
	 * @param deliveryDate
	 *            配送方式的配送日期。
	 */
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
}

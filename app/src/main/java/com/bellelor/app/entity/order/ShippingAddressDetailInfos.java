/*
 * Pairs an order's shipping address with its list of area entries. Gson reads them from the keys
 * ShippingAddressInfo and AddressAreaInfoList.
 */
package com.bellelor.app.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

import java.util.List;

/**
 * 订单的收货地址信息。
 */
public class ShippingAddressDetailInfos extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@SerializedName("ShippingAddressInfo")
	private ShippingAddressInfos shippingAddressInfo;
	/**
	 * Null when the JSON has no AddressAreaInfoList key. The getter returns this list object
	 * itself rather than a copy, so edits made through it change this entity.
	 */
	@SerializedName("AddressAreaInfoList")
	private List<AddressAreaInfos> addressAreaInfoList;

	/**
	 * 获取收货地址信息。
	 * 
	 * @return 收货地址信息。
	 */
	public ShippingAddressInfos getShippingAddressInfo() {
		return shippingAddressInfo;
	}

	/**
	 * 设置收货地址信息。
	 * 
	 * @param shippingAddressInfo
	 *            收货地址信息。
	 */
	public void setShippingAddressInfo(
			ShippingAddressInfos shippingAddressInfo) {
		this.shippingAddressInfo = shippingAddressInfo;
	}

	/**
	 * 获取区域信息集合。
	 * 
	 * @return 区域信息集合。
	 */
	public List<AddressAreaInfos> getAddressAreaInfoList() {
		return addressAreaInfoList;
	}

	/**
	 * 设置区域信息集合。
	 * 
	 * @param addressAreaInfoList
	 *            区域信息集合。
	 */
	public void setAddressAreaInfoList(
			List<AddressAreaInfos> addressAreaInfoList) {
		this.addressAreaInfoList = addressAreaInfoList;
	}
}

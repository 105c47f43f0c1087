/*
 * Pairs one shipping address with the list of area entries that go with it, both filled by Gson
 * from one JSON object.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

import java.util.List;

public class ShippingAddressDetailInfos extends BaseEntity{

	private static final long serialVersionUID = 1L;
	
	@SerializedName("ShippingAddressInfo")
	private ShippingAddressInfos shippingAddressInfo;
	/**
	 * This list is null when the AddressAreaInfoList key is missing, not empty, so code that loops
	 * over it has to allow for null.
	 */
	@SerializedName("AddressAreaInfoList")
	private List<AddressAreaInfos> addressAreaInfoList;

	public ShippingAddressInfos getShippingAddressInfo() {
		return shippingAddressInfo;
	}
	public void setShippingAddressInfo(ShippingAddressInfos shippingAddressInfo) {
		this.shippingAddressInfo = shippingAddressInfo;
	}
	public List<AddressAreaInfos> getAddressAreaInfoList() {
		return addressAreaInfoList;
	}
	public void setAddressAreaInfoList(List<AddressAreaInfos> addressAreaInfoList) {
		this.addressAreaInfoList = addressAreaInfoList;
	}
	
}

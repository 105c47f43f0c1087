/*
 * Carries the AddressProvinceInfo entries found under the JSON key AddressProvinceInfoList. The
 * getter and setter pass the same list reference through unchanged, and Gson leaves the field null
 * if the key is missing.
 */
package com.bellelor.lib.entity.shippingAddress;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;
import com.bellelor.lib.entity.myaccount.AddressProvinceInfo;

import java.util.List;

public class AddressProvinceInfoList extends BaseEntity {

	private static final long serialVersionUID = -4692897145799331890L;

	@SerializedName("AddressProvinceInfoList")
	private List<AddressProvinceInfo> AddressProvinceInfolist;

	public List<AddressProvinceInfo> getAddressProvinceInfolist() {
		return AddressProvinceInfolist;
	}

	public void setAddressProvinceInfolist(
			List<AddressProvinceInfo> addressProvinceInfolist) {
		AddressProvinceInfolist = addressProvinceInfolist;
	}

}

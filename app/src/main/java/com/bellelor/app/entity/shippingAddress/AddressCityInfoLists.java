/*
 * Wraps the "AddressCityInfoList" array of a JSON response so Gson can fill a list of
 * AddressCityInfo entries; the accessors pass the same list reference in and out without copying.
 */
package com.bellelor.app.entity.shippingAddress;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

import java.util.List;

public class AddressCityInfoLists extends BaseEntity {

	private static final long serialVersionUID = 6505931620649580767L;

	@SerializedName("AddressCityInfoList")
	private List<AddressCityInfo> addressCityInfoList;

	public List<AddressCityInfo> getAddressCityInfoList() {
		return addressCityInfoList;
	}

	public void setAddressCityInfoList(
			List<AddressCityInfo> addressCityInfoList) {
		this.addressCityInfoList = addressCityInfoList;
	}

}

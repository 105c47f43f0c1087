/*
 * Groups what one address-detail response carries: the stored shipping address, the current
 * province and city, and a list of cities. Gson fills each field from its annotated key. The class
 * does no lookups between these fields, so nothing here keeps the current city consistent with the
 * list.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 订单地址详细信息
 */
public class ShippingAddressDetailInfo {

    /**
     * 收货信息
     */
    @SerializedName("ShippingAddressInfo")
    private ShippingAddressInfo mShippingAddressInfo;

    /**
     * 当前省份
     */
    @SerializedName("CurrentProvince")
    private AddressProvinceInfo mCurrentProvince;

    /**
     * 当前城市
     */
    @SerializedName("CurrentCity")
    private AddressCityInfo mCurrentCity;

    /**
     * 城市信息列表
     */
    @SerializedName("AddressCityInfoList")
    private List<AddressCityInfo> mAddressCityInfoList;

    public ShippingAddressInfo getShippingAddressInfo() {
        return mShippingAddressInfo;
    }

    public void setShippingAddressInfo(ShippingAddressInfo shippingAddressInfo) {
        this.mShippingAddressInfo = shippingAddressInfo;
    }

    public AddressProvinceInfo getCurrentProvince() {
        return mCurrentProvince;
    }

    public void setCurrentProvince(AddressProvinceInfo currentProvince) {
        this.mCurrentProvince = currentProvince;
    }

    public AddressCityInfo getCurrentCity() {
        return mCurrentCity;
    }

    public void setCurrentCity(AddressCityInfo currentCity) {
        this.mCurrentCity = currentCity;
    }

    /**
     * Returns the list itself, so changes a caller makes to it are visible through this object.
     */
    public List<AddressCityInfo> getAddressCityInfoList() {
        return mAddressCityInfoList;
    }

    public void setAddressCityInfoList(List<AddressCityInfo> addressCityInfoList) {
        this.mAddressCityInfoList = addressCityInfoList;
    }

}

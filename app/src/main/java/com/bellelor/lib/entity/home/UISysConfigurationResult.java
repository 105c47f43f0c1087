/*
 * Top-level configuration result that bundles the sale push data and the sale basic info, read
 * from the SalePushData and SaleBasicInfo keys. Either part is null when its key is missing, so
 * callers check both before use.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UISysConfigurationResult implements Serializable {

    private static final long serialVersionUID = 4584954710815578977L;

    @SerializedName("SalePushData")
    private UISalePushData mUISalePushData;

    @SerializedName("SaleBasicInfo")
    private UISaleBasicInfo mUISaleBasicInfo;

    public UISalePushData getUISalePushData() {
        return mUISalePushData;
    }

    public void setUISalePushData(UISalePushData mUISalePushData) {
        this.mUISalePushData = mUISalePushData;
    }

    public UISaleBasicInfo getUISaleBasicInfo() {
        return mUISaleBasicInfo;
    }

    public void setUISaleBasicInfo(UISaleBasicInfo mUISaleBasicInfo) {
        this.mUISaleBasicInfo = mUISaleBasicInfo;
    }

}

/*
 * Extends CommonResultInfo with a list of delivery time ranges and a split type code, both read
 * from JSON.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.CommonResultInfo;

import java.util.List;

/**
 * The model of sub-entity about shipping type result information.
 */
public class ShippingTypeResultInfo extends CommonResultInfo
{
    private static final long serialVersionUID = -6411715951844682154L;

    /**
     * These are the same values as the split constants in UISellerTypeInfo. The setter does not
     * check that a value is one of them.
     */
    public static final int SPLIT_TYPE_NONE = 0;
    public static final int SPLIT_TYPE_FORCE = 1;
    public static final int SPLIT_TYPE_OPTIONAL = 2;

    /**
     * deliveryTimeRangeInfoList
     */
    @SerializedName("TimeRangeList")
    private List<DeliveryTimeRangeInfo> mDeliveryTimeRangeInfoList;

    /**
     * split type (one of the SPLIT_TYPE_* values)
     */
    @SerializedName("SplitType")
    private int mSplitType;

    public void setDeliveryTimeRangeInfoList(List<DeliveryTimeRangeInfo> deliveryTimeRangeInfoList) {
        this.mDeliveryTimeRangeInfoList = deliveryTimeRangeInfoList;
    }

    /**
     * Returns the stored list itself, not a copy. It returns null when the TimeRangeList key was
     * absent.
     */
    public List<DeliveryTimeRangeInfo> getDeliveryTimeRangeInfoList()
    {
        return mDeliveryTimeRangeInfoList;
    }

    public void setSplitType(int splitType) {
        this.mSplitType = splitType;
    }

    public int getSplitType() {
        return mSplitType;
    }
}

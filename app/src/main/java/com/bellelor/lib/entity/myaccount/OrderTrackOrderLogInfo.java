/*
 * Holds one order-level processing log entry, mapped by Gson from JSON: where it was handled, by
 * whom, when, and a detail text. Every value is a string, and no date parsing happens here. The
 * detail getter tidies repeated spaces before returning the text.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

/**
 * 订单的处理信息
 */
public class OrderTrackOrderLogInfo  {

    @SerializedName("Provider")
    private String mProvider;                             //处理人的所在地
    @SerializedName("OrderOperator")
    private String mOrderOperator;               //订单处理人
    @SerializedName("OperateTime")
    private String mOperateTime;                     //处理时间
    @SerializedName("OperateDetail")
    private String mOperateDetail;                 //处理情况描述

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public String getProvider() {
        return mProvider;
    }

    public void setOrderOperator(String orderOperator) {
        mOrderOperator = orderOperator;
    }

    public String getOrderOperator() {
        return mOrderOperator;
    }

    public void setOperateTime(String operateTime) {
        mOperateTime = operateTime;
    }

    public String getOperateTime() {
        return mOperateTime;
    }

    public void setOperateDetail(String operateDetail) {
        mOperateDetail = operateDetail;
    }

    /**
     * Collapses each run of two or more spaces into one, for example "a  b   c" becomes "a b c".
     * The result is written back into the field, so later calls return the tidied text too. Single
     * spaces, tabs and null pass through unchanged.
     */
    public String getOperateDetail() {

        // The contains check skips the regex entirely when the text has no space.
        if (mOperateDetail != null && mOperateDetail.contains(" ")) {
            mOperateDetail = mOperateDetail.replaceAll(" {2,}", " ");
        }

        return mOperateDetail;
    }
}

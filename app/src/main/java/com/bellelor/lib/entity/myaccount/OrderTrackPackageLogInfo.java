/*
 * Holds one tracking event for a package, as Gson maps it from JSON: region, station, action,
 * tracking number, operator, time and a detail text. OrderTrackPackageLogListInfo keeps a list of
 * these for each package. Every value is a string, so no time parsing or ordering happens here.
 * The detail getter tidies repeated spaces before returning the text, in the same way
 * OrderTrackOrderLogInfo does.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

/**
 * 订单的每个包裹的明细（包括处理，出库，运输信息）
 */
public class OrderTrackPackageLogInfo {


    /**
     * Each SerializedName string must match the JSON key exactly. Renaming the Java field does not
     * change the mapping.
     */
    @SerializedName("Provider")
    private String mProvider;                       //地域
    @SerializedName("StationName")
    private String mStationName;             //站名
    @SerializedName("ActionType")
    private String mActionType;               //包裹状态 出库 签收 等
    /**
     * The tracking number and operator fields are mapped from their own keys with no further
     * handling here.
     */
    @SerializedName("TrackingNumber")
    private String mTrackingNumber;
    @SerializedName("PackageOperator")
    private String mPackageOperator;
    @SerializedName("OperateTime")
    private String mOperateTime;                //操作时间
    @SerializedName("OperateDetail")
    private String mOperateDetail;              //操作详情

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public String getProvider() {
        return mProvider;
    }

    public void setStationName(String stationName) {
        mStationName = stationName;
    }

    public String getStationName() {
        return mStationName;
    }

    public void setActionType(String actionType) {
        mActionType = actionType;
    }

    public String getActionType() {
        return mActionType;
    }

    public void setTrackingNumber(String trackingNumber) {
        mTrackingNumber = trackingNumber;
    }

    public String getTrackingNumber() {
        return mTrackingNumber;
    }

    public void setPackageOperator(String packageOperator) {
        mPackageOperator = packageOperator;
    }

    public String getPackageOperator() {
        return mPackageOperator;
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
     * Replaces each run of two or more spaces with one, for example "left   hub" becomes "left
     * hub". It stores the result back into the field, so this getter modifies state on its first
     * call.
     */
    public String getOperateDetail() {

        // A null value, or text without a space, is returned untouched without running the regex.
        if (mOperateDetail != null && mOperateDetail.contains(" ")) {
            mOperateDetail = mOperateDetail.replaceAll(" {2,}", " ");
        }

        return mOperateDetail;
    }
}

/*
 * Represents one package of an order, as Gson maps it from JSON: its package number, the products
 * inside it, and its ordered tracking events. OrderTrackWarehouseInfo keeps a list of these for
 * each warehouse.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 包裹表单信息
 */
public class OrderTrackPackageLogListInfo  {
    
    /**
     * The package number is kept as a string, so its value is never parsed.
     */
    @SerializedName("PackageNumber")
    private String mPackageNumber;                        //包裹单号
    /**
     * Both lists are the stored references and are null when their JSON keys are missing.
     */
    @SerializedName("PackageDetails")
    private List<OrderTrackPackageDetailsInfo> mPackageDetails;
    @SerializedName("PackageLogs")
    private List<OrderTrackPackageLogInfo> mPackageLogs;      //包裹的“处理+物流+出库”信息

    public void setPackageNumber(String packageNumber) {
        mPackageNumber = packageNumber;
    }

    public String getPackageNumber() {
        return mPackageNumber;
    }

    public void setPackageDetails(List<OrderTrackPackageDetailsInfo> packageDetails) {
        mPackageDetails = packageDetails;
    }

    public List<OrderTrackPackageDetailsInfo> getPackageDetails() {
        return mPackageDetails;
    }

    public void setPackageLogs(List<OrderTrackPackageLogInfo> packageLogs) {
        mPackageLogs = packageLogs;
    }

    public List<OrderTrackPackageLogInfo> getPackageLogs() {
        return mPackageLogs;
    }

}

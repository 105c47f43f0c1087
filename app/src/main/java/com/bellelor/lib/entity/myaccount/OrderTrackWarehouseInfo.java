/*
 * Holds tracking data for one warehouse, as Gson maps it from JSON: its number and name, one
 * order-level log group, and a list of packages. OrderTrackResultInfo keeps a list of these in its
 * HouseList.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderTrackWarehouseInfo {

    @SerializedName("WarehouseSysNo")
    private int mWarehouseSysNo;
    @SerializedName("WarehouseName")
    private String mWarehouseName;
    /**
     * A single object rather than a list, so each warehouse has exactly one order-level log group
     * while it may ship several packages.
     */
    @SerializedName("OrderList")
    private OrderTrackOrderLogListInfo mOrderList;
    @SerializedName("PackageList")
    private List<OrderTrackPackageLogListInfo> mPackageList;    //此物品处理的多个不同包裹。每个包裹有不同处理或物流信息。

    public void setOrderList(OrderTrackOrderLogListInfo orderList) {
        mOrderList = orderList;
    }

    public OrderTrackOrderLogListInfo getOrderList() {
        return mOrderList;
    }

    public void setPackageList(List<OrderTrackPackageLogListInfo> packageList) {
        mPackageList = packageList;
    }

    /**
     * Returns the stored package list or null, not a copy.
     */
    public List<OrderTrackPackageLogListInfo> getPackageList() {
        return mPackageList;
    }

    public void setWarehouseName(String warehouseName) {
        mWarehouseName = warehouseName;
    }

    public String getWarehouseName() {
        return mWarehouseName;
    }

    public void setWarehouseSysNo(int warehouseSysNo) {
        mWarehouseSysNo = warehouseSysNo;
    }

    public int getWarehouseSysNo() {
        return mWarehouseSysNo;
    }

}

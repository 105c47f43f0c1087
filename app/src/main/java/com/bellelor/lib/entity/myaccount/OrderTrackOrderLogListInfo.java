/*
 * Groups the order-level log entries for one order number, as Gson maps them from the SoNumber and
 * OrderLogs keys. OrderTrackWarehouseInfo holds one of these for each warehouse.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 订单表名当前的“处理进度”信息
 */
public class OrderTrackOrderLogListInfo  {

    /**
     * The JSON key here is spelled SoNumber, unlike SONumber in OrderTrackResultInfo, and Gson
     * matches keys case-sensitively.
     */
    @SerializedName("SoNumber")
    private int mSONumber;
    @SerializedName("OrderLogs")
    private List<OrderTrackOrderLogInfo> mOrderLogs;

    public void setSONumber(int sONumber) {
        mSONumber = sONumber;
    }

    public int getSONumber() {
        return mSONumber;
    }

    public void setOrderLogs(List<OrderTrackOrderLogInfo> orderLogs) {
        mOrderLogs = orderLogs;
    }

    public List<OrderTrackOrderLogInfo> getOrderLogs() {
        return mOrderLogs;
    }

}

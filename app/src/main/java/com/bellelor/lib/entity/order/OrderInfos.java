/*
 * Describes one entry of an order list: number, date, status and total, plus three flags for
 * showing the pay type, allowing cancellation and showing tracking. Gson fills each field from its
 * SerializedName key, and absent flags default to false.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

//订单列表
public class OrderInfos extends BaseEntity {
    private static final long serialVersionUID = 1L;
    @SerializedName("SONumber")
    private int sONumber;//订单号

    @SerializedName("OrderDate")
    private String orderDate;//下单日期

    @SerializedName("Status")
    private String status;//订单状态

    /**
     * The total stays a String exactly as sent, so any arithmetic needs it parsed first.
     */
    @SerializedName("SOAmount")
    private String sOAmount;//订单总额
    
    @SerializedName("IsShowPayType")
    private boolean mIsShowPayType;
    
    /**
     * The getter is isCancelOrder() and the setter is setCancelOrder(), so a bean-style tool sees
     * a property named cancelOrder.
     */
    @SerializedName("IsCancelOrder")
    private boolean isCancelOrder;

    @SerializedName("IsShowOrderTracking")
    private boolean mIsShowOrderTracking;
    
    public int getSONumber() {
        return sONumber;
    }

    public void setSONumber(int sONumber) {
        this.sONumber = sONumber;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSOAmount() {
        return sOAmount;
    }

    public void setSOAmount(String sOAmount) {
        this.sOAmount = sOAmount;
    }

    public boolean isCancelOrder() {
        return isCancelOrder;
    }

    public void setCancelOrder(boolean isCancelOrder) {
        this.isCancelOrder = isCancelOrder;
    }
    
    /**
     * Unlike setCancelOrder, this setter keeps the Is prefix, so under bean naming it does not
     * pair with the isShowOrderTracking getter.
     */
    public void setIsShowOrderTracking(boolean isShowOrderTracking) {
        this.mIsShowOrderTracking = isShowOrderTracking;
    }

    public boolean isShowOrderTracking() {
        return mIsShowOrderTracking;
    }

    public void setIsShowPayType(boolean mIsShowPayType) {
        this.mIsShowPayType = mIsShowPayType;
    }

    public boolean isShowPayType() {
        return mIsShowPayType;
    }
}

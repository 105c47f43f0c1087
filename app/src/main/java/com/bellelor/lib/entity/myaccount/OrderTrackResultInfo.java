/*
 * Forms the root of an order tracking response, as Gson maps it from JSON. It holds the order
 * number, dates, merchant, status, stock names, a vendor-stock flag, a shipping type code, and a
 * list of warehouses. Each OrderTrackWarehouseInfo in that list carries one
 * OrderTrackOrderLogListInfo with order-level logs, plus OrderTrackPackageLogListInfo entries.
 * Each of those holds package contents and package tracking events. Accessors only store and
 * return fields, so navigating the tree means null checks at each list.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  “订单跟踪”一些状态信息
 */
public class OrderTrackResultInfo {

    /**
     * Codes for mShipTypeEnum. A response without a ShipTypeEnum key leaves the field at 0, which
     * matches SHIPTYPE_OZZO.
     */
    public static final int SHIPTYPE_OZZO = 0;
    public static final int SHIPTYPE_SELF1 = 1;
    public static final int SHIPTYPE_SELF2 = 2;
    public static final int SHIPTYPE_OTHER = 3;

    @SerializedName("HouseList")
    private List<OrderTrackWarehouseInfo> mHouseList;               //多个不同处理的地域。
    /**
     * Mapped from the key SONumber. The nested OrderTrackOrderLogListInfo reads its number from
     * SoNumber, so the two numbers come from differently spelled keys.
     */
    @SerializedName("SONumber")
    private int mSONumber;
    @SerializedName("StockNameList")
    private List<String> mStockNameList;
    /**
     * AuditTime and OrderDate stay as the raw strings from JSON, and no format is enforced here.
     */
    @SerializedName("AuditTime")
    private String mAuditTime;
    @SerializedName("OrderDate")
    private String mOrderDate;                                    //订单下单时间
    @SerializedName("MerchantName")
    private String mMerchantName;                          //商家名称
    @SerializedName("IsVendorStock")
    private boolean mIsVendorStock;
    @SerializedName("OrderStatus")
    private String mOrderStatus;
    @SerializedName("ShipTypeEnum")
    private int mShipTypeEnum;                                  //运送方式

    public void setSONumber(int sONumber) {
        mSONumber = sONumber;
    }

    public int getSONumber() {
        return mSONumber;
    }

    public void setStockNameList(List<String> stockNameList) {
        mStockNameList = stockNameList;
    }

    public List<String> getStockNameList() {
        return mStockNameList;
    }

    public void setAuditTime(String auditTime) {
        mAuditTime = auditTime;
    }

    public String getAuditTime() {
        return mAuditTime;
    }

    public void setOrderDate(String orderDate) {
        mOrderDate = orderDate;
    }

    public String getOrderDate() {
        return mOrderDate;
    }

    public void setMerchantName(String merchantName) {
        mMerchantName = merchantName;
    }

    public String getMerchantName() {
        return mMerchantName;
    }

    public void setIsVendorStock(boolean isVendorStock) {
        mIsVendorStock = isVendorStock;
    }

    /**
     * Gson binds the field, not this getter, so the getter's name has no effect on the
     * IsVendorStock key.
     */
    public boolean getIsVendorStock() {
        return mIsVendorStock;
    }

    public void setOrderStatus(String orderStatus) {
        mOrderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return mOrderStatus;
    }

    public void setShipTypeEnum(int shipTypeEnum) {
        mShipTypeEnum = shipTypeEnum;
    }

    public int getShipTypeEnum() {
        return mShipTypeEnum;
    }

    public void setHouseList(List<OrderTrackWarehouseInfo> houseList) {
        mHouseList = houseList;
    }

    /**
     * Returns the stored list or null, not a copy.
     */
    public List<OrderTrackWarehouseInfo> getHouseList() {
        return mHouseList;
    }

}

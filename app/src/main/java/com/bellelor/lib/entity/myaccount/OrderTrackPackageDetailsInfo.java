/*
 * Describes one product line inside a shipped package, as Gson maps it from JSON: system number,
 * code, name and count. OrderTrackPackageLogListInfo holds a list of these for each package.
 * Accessors only store and return fields.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

/**
 * 包裹详情
 */
public class OrderTrackPackageDetailsInfo  {

    /**
     * The system number is kept as text, not as a number, so its value is never parsed here.
     */
    @SerializedName("ProductSysNo")
    private String mProductSysNo;       //产品编号
    @SerializedName("ProductCode")
    private String mProductCode;      //产品型号
    @SerializedName("ProductName")
    private String mProductName;      //产品名称
    /**
     * Gson leaves this at 0 when ProductCount is absent, so a zero count may simply mean missing
     * data.
     */
    @SerializedName("ProductCount")
    private int mProductCount;          //产品数量

    public void setProductCount(int productCount) {
        mProductCount = productCount;
    }

    public int getProductCount() {
        return mProductCount;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductCode(String productCode) {
        mProductCode = productCode;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public void setProductSysNo(String productSysNo) {
        mProductSysNo = productSysNo;
    }

    public String getProductSysNo() {
        return mProductSysNo;
    }

}

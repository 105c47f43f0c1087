/*
 * Carries the fields of a price-notification request, mapped by Gson to the keys in the
 * annotations. Note that mInstancePrice and its accessors say "Instance" but map to the
 * InstantPrice key. Both prices are strings sent as given, and the two Is… flags are ints rather
 * than booleans. Nothing is validated here.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductPriceNotifyRequestData implements Serializable {

    private static final long serialVersionUID = 1449999970735194378L;
    /**
     * This is an int, so an unset value goes out as 0.
     */
    @SerializedName("ProductSysno")
    private int mProductSysno;

    @SerializedName("CustomerID")
    private String mCustomerID;

    @SerializedName("InstantPrice")
    private String mInstancePrice;

    @SerializedName("ExpectedPrice")
    private String mExpectedPrice;

    /**
     * Both flags are ints written as set; unset they go out as 0.
     */
    @SerializedName("IsProWishList")
    private int mIsProWishList;

    @SerializedName("IsProNotify")
    private int mIsProNotify;

    public int getProductSysno() {
        return mProductSysno;
    }

    public void setProductSysno(int productSysno) {
        this.mProductSysno = productSysno;
    }

    public String getCustomerID() {
        return mCustomerID;
    }

    public void setCustomerID(String customersysno) {
        this.mCustomerID = customersysno;
    }

    public String getInstancePrice() {
        return mInstancePrice;
    }

    public void setInstancePrice(String instancePrice) {
        this.mInstancePrice = instancePrice;
    }

    public String getExpectedPrice() {
        return mExpectedPrice;
    }

    public void setExpectedPrice(String expectedprice) {
        this.mExpectedPrice = expectedprice;
    }

    public int getIsProWishList() {
        return mIsProWishList;
    }

    public void setIsProWishList(int isprowishlist) {
        this.mIsProWishList = isprowishlist;
    }

    public int getIsProNotify() {
        return mIsProNotify;
    }

    public void setIsProNotify(int isproNotify) {
        this.mIsProNotify = isproNotify;
    }
}

/*
 * Request body pairing a customer id with a list of product ids, serialized under the keys
 * customerid and productSysnoList.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeRecProductPostEntity implements Serializable {
    @SerializedName("customerid")
    private String mCustomerID;

    /**
     * Starts as an empty ArrayList so callers can add ids straight through the getter.
     * setProductIDList replaces the list outright, including with null.
     */
    @SerializedName("productSysnoList")
    private List<String> mProductIDList = new ArrayList<>();

    public String getCustomerID() {
        return mCustomerID;
    }

    public void setCustomerID(String mCustomerID) {
        this.mCustomerID = mCustomerID;
    }

    public List<String> getProductIDList() {
        return mProductIDList;
    }

    public void setProductIDList(List<String> mProductIDList) {
        this.mProductIDList = mProductIDList;
    }
}

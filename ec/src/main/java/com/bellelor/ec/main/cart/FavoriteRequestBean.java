/*
 * A request body with the customer id under CustomerID and the chosen goods' ids, as a list of
 * Integers, under DataList.
 */
package com.bellelor.ec.main.cart;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 移入收藏请求: 用户id及选中商品的id
 */
@Keep
public class FavoriteRequestBean {
    @JSONField(name = "CustomerID")
    private String customerID;
    @JSONField(name = "DataList")
    private List<Integer> dataList;

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public List<Integer> getDataList() {
        return dataList;
    }

    public void setDataList(List<Integer> dataList) {
        // The list is stored as passed, not copied.
        this.dataList = dataList;
    }
}

/*
 * A request body with the customer id under CustomerID and the goods under GoodsList. The list
 * type is ArrayList, so the setter accepts no other kind of List.
 */
package com.bellelor.ec.main.cart;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 购物车请求: 用户id及购物车中各商品的操作与勾选状态
 */
@Keep
public class CartRequestBean {
    @JSONField(name = "CustomerID")
    private String customerID;
    @JSONField(name = "GoodsList")
    private ArrayList<CartRequestGoodsBean> goodsList;

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public ArrayList<CartRequestGoodsBean> getGoodsList() {
        return goodsList;
    }

    /**
     * The list is stored as passed, so later changes to it show up in the request.
     */
    public void setGoodsList(ArrayList<CartRequestGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
}

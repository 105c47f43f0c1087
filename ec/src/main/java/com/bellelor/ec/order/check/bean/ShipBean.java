/*
 * Maps each field to a server JSON key through @JSONField, and @Keep keeps the members intact
 * under code shrinking so the mapping still works. Numeric and boolean fields fall back to 0 or
 * false when their key is absent.
 */
package com.bellelor.ec.order.check.bean;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 配送方式: 服务端返回的配送类型(Id, Name, Price, 是否当前所选), 以及下单时各分仓所选的配送类型
 */
@Keep
public class ShipBean {
    @JSONField(name = "Id")
    private int id;
    @JSONField(name = "Name")
    private String name;
    @JSONField(name = "Price")
    private double price;
    @JSONField(name = "IsClicked")
    private boolean clicked;
    /**
     * This number is kept as a string, while ShippingTypeID is an int, so the JSON must supply
     * each in its own type.
     */
    @JSONField(name = "SellerTypeSysNo")
    private String sellerTypeSysNo;
    @JSONField(name = "ShippingTypeID")
    private int shippingTypeID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public String getSellerTypeSysNo() {
        return sellerTypeSysNo;
    }

    public void setSellerTypeSysNo(String sellerTypeSysNo) {
        this.sellerTypeSysNo = sellerTypeSysNo;
    }

    public int getShippingTypeID() {
        return shippingTypeID;
    }

    public void setShippingTypeID(int shippingTypeID) {
        this.shippingTypeID = shippingTypeID;
    }
}

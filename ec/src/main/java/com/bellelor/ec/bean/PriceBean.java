/*
 * Reads CurrentPrice into price and BasicPrice into originalPrice, so the Java names differ from
 * the JSON keys. A missing key leaves the value at 0.0.
 */
package com.bellelor.ec.bean;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class PriceBean {

    @JSONField(name = "CurrentPrice")
    private double price;
    @JSONField(name = "BasicPrice")
    private double originalPrice;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }
}

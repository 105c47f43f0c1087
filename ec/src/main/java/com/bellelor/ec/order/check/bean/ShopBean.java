/*
 * Groups goods under a shop name. Unlike the parsed beans nearby, it has no JSON key mapping and
 * no @Keep, so its fields carry only their Java names.
 */
package com.bellelor.ec.order.check.bean;

import com.bellelor.ec.bean.GoodsBean;

import java.util.List;

/**
 * 确认订单中的一个店铺: 店铺名及其商品(套装商品在内)
 */
public class ShopBean {
    private String shopName;
    private List<GoodsBean> goodsList;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
}

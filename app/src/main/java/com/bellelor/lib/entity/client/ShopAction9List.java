/*
 * Wraps the JSON array under the ShopAction9List key as a list of ShopAction9 objects; the list
 * stays null when that key is absent.
 */
package com.bellelor.lib.entity.client;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Shop Action 9 List
 */
public class ShopAction9List {

    @SerializedName("ShopAction9List")
    private List<ShopAction9> mShopAction9List;

    public List<ShopAction9> getShopAction9List() {
        return mShopAction9List;
    }

    public void setShopAction9List(List<ShopAction9> shopAction9List) {
        this.mShopAction9List = shopAction9List;
    }
}

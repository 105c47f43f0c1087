/*
 * Wraps the product list read from the ProductInfoList key and exposes it through HasCollection.
 * Both getters return the same list reference, so any change made through one is visible through
 * the other.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;

import java.util.Collection;
import java.util.List;

public class ProductListInfo implements HasCollection<ProductBasicInfo> {

    @SerializedName("ProductInfoList")
    private List<ProductBasicInfo> productInfoList;

    public List<ProductBasicInfo> getProductInfoList() {
        return productInfoList;
    }

    /**
     * Replaces the list that both getProductInfoList and getList return.
     */
    public void setgetProductInfoList(List<ProductBasicInfo> sellerInfoList) {
        this.productInfoList = sellerInfoList;
    }

    /**
     * Returns null when ProductInfoList was missing from the JSON.
     */
    @Override
    public Collection<ProductBasicInfo> getList() {
        return productInfoList;
    }
}

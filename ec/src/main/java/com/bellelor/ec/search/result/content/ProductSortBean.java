/*
 * Groups filter values under an id and a name, parsed by fastjson, and turns each entry of
 * ProductSortItems into a ProductFilterItemBean. The list is typed as ArrayList, so the setter and
 * the JSON parsing deal in that concrete class.
 */
package com.bellelor.ec.search.result.content;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 搜索结果的一组筛选条件: Data.Filters的一项
 */
@Keep
public class ProductSortBean {

    /**
     * ID is an int and defaults to 0 when the key is missing.
     */
    @JSONField(name = "ID")
    private int id;
    @JSONField(name = "Name")
    private String name;
    @JSONField(name = "ProductSortItems")
    private ArrayList<ProductFilterItemBean> productSortItems;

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

    public ArrayList<ProductFilterItemBean> getProductSortItems() {
        return productSortItems;
    }

    public void setProductSortItems(ArrayList<ProductFilterItemBean> productSortItems) {
        this.productSortItems = productSortItems;
    }
}

/*
 * Wraps one page of arrival-notification products, as Gson maps them from the
 * UIProductNotifyInfoList and PageInfo keys. It exposes both through HasCollection and
 * HasPageInfo.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.util.Collection;
import java.util.List;

/**
 * 到货管理的产品列表
 */
public class ProductNotifyInfo implements HasCollection<ProductNotifyItemInfo>, HasPageInfo {

    @SerializedName("UIProductNotifyInfoList")
    private List<ProductNotifyItemInfo> ProductNotifyList;

    @SerializedName("PageInfo")
    private PageInfo pageInfo;

    /**
     * Returns the same list object as getList. Only the method name differs.
     */
    public List<ProductNotifyItemInfo> getWishListInfoList() {
        return ProductNotifyList;
    }

    /**
     * Replaces the list that getList also returns, since both read the same field.
     */
    public void setWishListInfoList(List<ProductNotifyItemInfo> productNotifyList) {
        ProductNotifyList = productNotifyList;
    }

    @Override
    public PageInfo getPageInfo() {
        return this.pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public Collection<ProductNotifyItemInfo> getList() {
        // Null when UIProductNotifyInfoList was absent, so callers that iterate must check for
        // null.
        return ProductNotifyList;
    }
}

/*
 * Wraps one page of price-drop reminders: Gson reads the item list from "UIProductPriceNotify" and
 * the paging data from "PageInfo". The class exposes both through its own getters and through the
 * HasCollection and HasPageInfo interfaces.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.util.Collection;
import java.util.List;

/**
 * 降价提醒外部实体类
 */
public class ProductPriceNotifyInfo implements HasCollection<ProductPriceNotifyItemInfo>, HasPageInfo {

    /**
     * 商品价格提醒列表
     */
    @SerializedName("UIProductPriceNotify")
    private List<ProductPriceNotifyItemInfo> ProductNotifyList;

    /**
     * 页面信息
     */
    @SerializedName("PageInfo")
    private PageInfo pageInfo;

    public List<ProductPriceNotifyItemInfo> getProductNotifyList() {
        return ProductNotifyList;
    }

    public void setProductNotifyList(List<ProductPriceNotifyItemInfo> productNotifyList) {
        this.ProductNotifyList = productNotifyList;
    }

    @Override
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Returns the same list object as getProductNotifyList, so a list set through
     * setProductNotifyList is what users of the interface see; null if the key was missing.
     */
    @Override
    public Collection<ProductPriceNotifyItemInfo> getList() {
        return ProductNotifyList;
    }
}

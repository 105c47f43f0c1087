/*
 * Holds one page of liked-or-not products together with its paging info, bound to the JSON keys
 * PageInfo and ProductList. It exposes the same list through getProductBasicInfos and, for the
 * HasCollection contract, getList; getPageInfo serves HasPageInfo.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class UIGuangProductList implements HasPageInfo,
        HasCollection<GuangProductInfo>, Serializable {
    private static final long       serialVersionUID          = -6505173471670702187L;

    /**
     * String constants for a channel type: customerid and clientid. This class stores neither
     * value.
     */
    public static final String      GUANG_CHANNEL_TYPE_CUSTOMER_ID = "customerid";

    public static final String      GUANG_CHANNEL_TYPE_CLIENT_ID = "clientid";

    @SerializedName("PageInfo")
    private PageInfo                mPageInfo;

    @SerializedName("ProductList")
    private List<GuangProductInfo> mProductBasicInfos;

    public void setProductBasicInfo(List<GuangProductInfo> productBasicInfos) {
        this.mProductBasicInfos = productBasicInfos;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.mPageInfo = pageInfo;
    }

    public List<GuangProductInfo> getProductBasicInfos() {
        return mProductBasicInfos;
    }

    /**
     * Returns the same list object as getProductBasicInfos, not a copy. It is null when no product
     * list has been set.
     */
    public Collection<GuangProductInfo> getList() {
        return mProductBasicInfos;
    }

    public PageInfo getPageInfo() {
        return mPageInfo;
    }

}

/*
 * Wraps one page of order summaries together with its paging data, as Gson maps them from the
 * PageInfo and OrderInfoList keys. It exposes them through the HasPageInfo and HasCollection
 * interfaces.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.util.Collection;
import java.util.List;

/**
 * 订单列表信息
 */
public class OrderListInfo implements HasPageInfo, HasCollection<OrderInfo> {

    /**
     * 订单查询的时间范围类型
     */
    public static final int THREE_MONTH_SEARCH_TYPE = 15;
    /**
     * The default search range has the same value, 15, as the three-month range, so the two cannot
     * be told apart by value.
     */
    public static final int DEFAULT_SEARCH_TYPE = 15;
    public static final int ONE_MONTH_SEARCH_TYPE = 12;
    public static final int ALL_MONTH_SEARCH_TYPE = 14;

    @SerializedName("PageInfo")
    private PageInfo mPageInfo;
    @SerializedName("OrderInfoList")
    private List<OrderInfo> mOrderInfoList;

    /**
     * Replaces the list reference outright, with no merging or copying.
     */
    public void setList(List<OrderInfo> products) {
        this.mOrderInfoList = products;
    }

    @Override
    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        mPageInfo = pageInfo;
    }

    /**
     * Returns the stored list as a Collection. It is null if the OrderInfoList key was absent, so
     * callers that iterate must check for null.
     */
    @Override
    public Collection<OrderInfo> getList() {
        return mOrderInfoList;
    }
}

/*
 * Holds one page of order list entries as OrderInfos together with its PageInfo, both filled by
 * Gson. Unlike WishListInfo, it does not implement HasCollection or HasPageInfo, so it is read
 * through its own getters.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;
import com.bellelor.lib.entity.PageInfo;

import java.util.List;

public class Orders extends BaseEntity {
    private static final long serialVersionUID = -1013141705429033669L;

    @SerializedName("OrderInfoList")
    private List<OrderInfos> orderInfoList;

    @SerializedName("PageInfo")
    private PageInfo pageInfo;

    public List<OrderInfos> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(List<OrderInfos> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}

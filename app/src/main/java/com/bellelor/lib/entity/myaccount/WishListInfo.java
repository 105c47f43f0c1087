/*
 * Holds one page of wish-list items parsed by Gson, together with the PageInfo for that page. It
 * exposes the list through getList from HasCollection and the page data through HasPageInfo, so
 * code written against those interfaces can handle it like other paged results.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.util.Collection;
import java.util.List;

/**
 * 完全实现好WishListInfoList和PageInfo
 */
@SuppressWarnings("rawtypes")
public class WishListInfo implements HasCollection<WishListItemInfo>, HasPageInfo {
    @SerializedName("UIWishListInfoList")
    private List<WishListItemInfo> wishListInfoList;
    @SerializedName("PageInfo")
    private PageInfo pageInfo;

    public List<WishListItemInfo> getWishListInfoList() {
        return wishListInfoList;
    }

    public void setWishListInfoList(List<WishListItemInfo> wishListInfoList) {
        this.wishListInfoList = wishListInfoList;
    }

    @Override
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Returns the very same list object as getWishListInfoList, including null when
     * UIWishListInfoList was absent.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Collection<WishListItemInfo> getList() {
        return wishListInfoList;
    }
}

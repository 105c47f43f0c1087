/*
 * Groups a title entry and a list of navigation entries, both of type
 * ProductListNavigationItemInfo, read by Gson from TitleItem and NavigationItemList. Each field
 * stays null when its key is absent. The setters store the given reference without copying it.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

import java.util.List;

public class ProductListNavigationContentInfo extends BaseEntity {
    private static final long serialVersionUID = 8572595938892441524L;

    @SerializedName("TitleItem")
    private ProductListNavigationItemInfo titleItem;

    @SerializedName("NavigationItemList")
    private List<ProductListNavigationItemInfo> navigationItemList;

    public void setTitleItem(ProductListNavigationItemInfo titleItem){
        this.titleItem = titleItem;
    }

    public ProductListNavigationItemInfo getTitleItem(){
        return titleItem;
    }

    public void setNavigationItemList(List<ProductListNavigationItemInfo> navigationItemList){
        this.navigationItemList = navigationItemList;
    }

    public List<ProductListNavigationItemInfo> getNavigationItemList(){
        return navigationItemList;
    }
}

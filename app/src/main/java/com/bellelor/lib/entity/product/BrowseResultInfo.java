package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.util.Collection;
import java.util.List;

public class BrowseResultInfo  implements HasPageInfo,HasCollection<ProductDetailsInfo>{
    
    /**
     * The ProductListItems of search result.
     */
    @SerializedName("ProductListItems")
    private List<ProductDetailsInfo> mProductListItems;
    
    /**
     * PageInfo tells you more info about how the results are arranged and to paginate them.
     */
    @SerializedName("PageInfo")
    private PageInfo mPageInfo;
    
    /**
     * All the filters telling you how to refine the search result. 
     */
    @SerializedName("Filters")
    private List<ProductFilter> mFilters;
    
    @SerializedName("NoResultItemList")
    private List<ProductDetailsInfo> mNoResultItems;
    
    /**
     * Gets the product list items.
     * 
     * @return the product list items
     */
    public List<ProductDetailsInfo> getProductListItems() {
        return mProductListItems;
    }
    
    /**
     * Sets the product list items.
     * 
     * @param productis the new product list items
     */
    public void setProductListItems(final List<ProductDetailsInfo> productis) {
        mProductListItems = productis;
    }
    
    /**
     * The PageInfo
     */
    @Override
    public PageInfo getPageInfo() {
        return mPageInfo;
    }
    
    /**
     * Set the PageInfo
     * @param pageInfo
     */
    public void setPageInfo(PageInfo pageInfo) {
        mPageInfo = pageInfo;
    }
    
    /**
     * The filter list.
     * 
     * @return the filter list.
     */
    public List<ProductFilter> getFilters() {
        return mFilters;
    }
    
    /**
     * Sets the filter list.
     * 
     * @param filter the new filter list.
     */
    public void setFilters(List<ProductFilter> filter) {
        mFilters = filter;
    }

    @Override
    public Collection<ProductDetailsInfo> getList() {
        
        return mProductListItems;
    }
    
    /**
     * Set item list
     * @param noResultItems
     */
    public void setNoResultItems(List<ProductDetailsInfo> noResultItems) {
        mNoResultItems = noResultItems;
    }
    
    /**
     * get item list
     * @return the item list
     */
    public List<ProductDetailsInfo> getNoResultItems() {
        return mNoResultItems;
    }
}

/*
 * Carries a search keyword with an int page type and page ID, bound to the Keyword, PageType and
 * PageID keys; it is neither Serializable nor a BaseEntity.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

public class UISearchKeywordInfo {
    @SerializedName("Keyword")
    private String Keyword;
    @SerializedName("PageType")
    private int PageType;
    @SerializedName("PageID")
    private int PageID;
    
    public String getKeyword() {
        return Keyword;
    }
    public void setKeyword(String keyword) {
        Keyword = keyword;
    }
    public int getPageType() {
        return PageType;
    }
    public void setPageType(int pageType) {
        PageType = pageType;
    }
    public int getPageID() {
        return PageID;
    }
    public void setPageID(int pageID) {
        PageID = pageID;
    }

}

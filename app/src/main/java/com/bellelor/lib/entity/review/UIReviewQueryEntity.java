/*
 * Carries the parameters of one request for product reviews: the product id, the page number, the
 * page size, a score filter and a tag. Callers fill it through the setters before it is sent. The
 * REVIEW_TYPE constants are the values named for scoreType.
 */
package com.bellelor.lib.entity.review;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's structure, and adding or
 * changing a member changes it.
 */
public class UIReviewQueryEntity implements Serializable {
    /**
     * Applied when the object is created, so each new query asks for 10 reviews per page unless
     * setPageSize is called. setPageSize does no bounds check.
     */
    private static final int REVIEW_PAGE_SIZE = 10;
    /**
     * 全部评论
     */
    public static final int REVIEW_TYPE_ALL = 0;
    /**
     * 好评
     */
    public static final int REVIEW_TYPE_VERY_GOOD = 11;
    /**
     * 中评
     */
    public static final int REVIEW_TYPE_SOSO = 13;
    /**
     * 差评
     */
    public static final int REVIEW_TYPE_BAD = 15;

    private String productID;
    private int pageNumber;
    private int pageSize = REVIEW_PAGE_SIZE;
    /**
     * The int default of 0 equals REVIEW_TYPE_ALL, so a query whose scoreType is never set asks
     * for all reviews without a score filter.
     */
    private int scoreType;
    private String tag;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

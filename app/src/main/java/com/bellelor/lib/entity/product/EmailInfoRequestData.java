/*
 * Request body for fetching one customer's email messages a page at a time. Gson writes each field
 * under its annotated key. Int fields that were never set go out as 0.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmailInfoRequestData implements Serializable {
    private static final long serialVersionUID = -6471141837067279734L;

    /** 客户id号 */
    @SerializedName("CustomerID")
    private String mCustomerID;

    /** 邮件绑定的编号 */
    @SerializedName("MailNumber")
    private String mMailNumber;

    /** 每页记录条数 */
    @SerializedName("PageSize")
    private int mPageSize;

    /** 页码 */
    @SerializedName("PageIndex")
    private int mPageIndex;

    public String getCustomerID() {
        return mCustomerID;
    }

    public void setCustomerID(String customerID) {
        this.mCustomerID = customerID;
    }

    public String getMailNumber() {
        return mMailNumber;
    }

    public void setMailNumber(String mailNumber) {
        this.mMailNumber = mailNumber;
    }

    /**
     * Page size and page index are sent exactly as set. Nothing here checks them or fixes whether
     * indexes start at 0 or 1.
     */
    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }
}

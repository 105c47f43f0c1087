/*
 * Maps a reply with the same envelope as LoginBean, except that Description is a String and Data
 * is a bare boolean rather than a nested object. It is annotated @Keep so its names survive
 * shrinking for the JSON mapper.
 */
package com.bellelor.ec.sign;

import android.support.annotation.Keep;

/**
 * 收到验证码的bean
 */

@Keep
public class MessageCodeBean {

    private int Code;
    private String Description;
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * A primitive boolean, so an absent Data key reads as false.
     */
    private boolean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int PageNumber) {
        this.PageNumber = PageNumber;
    }

    public boolean isData() {
        return Data;
    }

    public void setData(boolean Data) {
        this.Data = Data;
    }
}

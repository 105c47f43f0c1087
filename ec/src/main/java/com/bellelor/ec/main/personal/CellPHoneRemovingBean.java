/*
 * Carries one response as a status code, a description of unrestricted type, paging counts and a
 * single boolean result, each read and written through a plain getter and setter pair. @Keep stops
 * code shrinking from removing or renaming the class, so its members stay reachable by their
 * declared names.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

@Keep
public class CellPHoneRemovingBean {

    private int Code;
    private Object Description;
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    private boolean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public Object getDescription() {
        return Description;
    }

    public void setDescription(Object Description) {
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

    /**
     * Read through isData(), the boolean getter form, not getData().
     */
    public boolean isData() {
        return Data;
    }

    public void setData(boolean Data) {
        this.Data = Data;
    }
}

/*
 * Model for the feedback endpoint's JSON reply, filled by JsonParser.parseObject in
 * SuggestFragment. Only Code is read there. A Code of 0 means the submission was accepted; any
 * other value, or a null bean, is treated as failure.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

@Keep
public class SuggestBean {

    private int Code;
    private Object Description;
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    private DataBean Data;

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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Nested payload mapped from the Data object of the reply, also kept intact under shrinking.
     */
    @Keep
    public static class DataBean {

        private int Status;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}

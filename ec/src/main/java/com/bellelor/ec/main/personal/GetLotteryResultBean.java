/*
 * Holds the reply to a lottery-result request as plain getters and setters: a header of Code,
 * Description, TotalCount, PageSize and PageNumber, plus a payload nested four levels deep. The
 * result rows are reached through getData().getTables().getTable().getRows(), and each step of
 * that chain returns null when its level was never set. Each class is marked @Keep so that
 * shrinking tools keep the class and its member names as they are written here.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 获取抽奖结果返回的数据类
 */
@Keep
public class GetLotteryResultBean {

    /**
     * Like the other int fields, this stays 0 when it is never set, so a 0 cannot be told apart
     * from a value that was absent.
     */
    private int Code;
    private String Description;
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * This is null until setData is called, so callers must check each level before walking down
     * to the rows.
     */
    private DataBean Data;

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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * A wrapper level that holds only Tables, which adds one more null check on the way to the
     * rows.
     */
    @Keep
    public static class DataBean {

        private TablesBean Tables;

        public TablesBean getTables() {
            return Tables;
        }

        public void setTables(TablesBean Tables) {
            this.Tables = Tables;
        }

        /**
         * Another single-field wrapper, between DataBean and the table that holds the row list.
         */
        @Keep
        public static class TablesBean {

            private TableBean Table;

            public TableBean getTable() {
                return Table;
            }

            public void setTable(TableBean Table) {
                this.Table = Table;
            }

            @Keep
            public static class TableBean {
                /**
                 * Null when no rows were set; an empty list instead means the reply had zero rows.
                 */
                private List<RowsBean> Rows;

                public List<RowsBean> getRows() {
                    return Rows;
                }

                public void setRows(List<RowsBean> Rows) {
                    this.Rows = Rows;
                }

                /**
                 * Holds one entry of the result list; its int fields default to 0 and its other
                 * fields to null.
                 */
                @Keep
                public static class RowsBean {

                    private int CategoryID;
                    private int CouponId;
                    private String Title;
                    private int Status;
                    private int AwardType;
                    private String ImageUrl;
                    /**
                     * Typed as Object so any value shape can be held here, whether object, array,
                     * number or string; callers must check the runtime type before casting it.
                     */
                    private Object OtherValue;
                    /**
                     * Also untyped, so the same runtime type checks as for OtherValue apply before
                     * any use.
                     */
                    private Object TryResult;

                    public int getCategoryID() {
                        return CategoryID;
                    }

                    public void setCategoryID(int CategoryID) {
                        this.CategoryID = CategoryID;
                    }

                    public int getCouponId() {
                        return CouponId;
                    }

                    public void setCouponId(int CouponId) {
                        this.CouponId = CouponId;
                    }

                    public String getTitle() {
                        return Title;
                    }

                    public void setTitle(String Title) {
                        this.Title = Title;
                    }

                    public int getStatus() {
                        return Status;
                    }

                    public void setStatus(int Status) {
                        this.Status = Status;
                    }

                    public int getAwardType() {
                        return AwardType;
                    }

                    public void setAwardType(int AwardType) {
                        this.AwardType = AwardType;
                    }

                    public String getImageUrl() {
                        return ImageUrl;
                    }

                    public void setImageUrl(String ImageUrl) {
                        this.ImageUrl = ImageUrl;
                    }

                    public Object getOtherValue() {
                        return OtherValue;
                    }

                    public void setOtherValue(Object OtherValue) {
                        this.OtherValue = OtherValue;
                    }

                    public Object getTryResult() {
                        return TryResult;
                    }

                    public void setTryResult(Object TryResult) {
                        this.TryResult = TryResult;
                    }
                }
            }
        }
    }
}

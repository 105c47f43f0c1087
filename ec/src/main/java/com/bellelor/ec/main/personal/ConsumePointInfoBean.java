/*
 * Holds a paged consumed-points response as plain mutable objects: a top-level record with a
 * status code, paging counters and a DataBean, which carries its own PageInfoBean and a list of
 * UIConsumePointInfoListBean rows. Each class only stores fields behind getters and setters, with
 * no checks or conversions. Unset int fields read 0 and unset references read null, so readers
 * must null-check Data, PageInfo and the list before walking down the tree.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ConsumePointInfoBean {

    /**
     * Plain int that nothing here interprets; 0 is also what an unset field reads, so a missing
     * code and a code of 0 look the same.
     */
    private int Code;
    /**
     * Typed Object, so it takes any value or null; check its runtime type before casting.
     */
    private Object Description;
    /**
     * These paging counters are separate from the ones in DataBean.PageInfoBean, and nothing keeps
     * the two sets in agreement.
     */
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
     * Payload of the response; only UIConsumePointInfoList has a typed element class, while the
     * obtain and lose lists are held as bare Object.
     */
    @Keep
    public static class DataBean {

        private Object UIObtainPointInfoList;
        private Object UILosePointInfoList;
        private PageInfoBean PageInfo;
        private Object Description;
        private List<UIConsumePointInfoListBean> UIConsumePointInfoList;

        public Object getUIObtainPointInfoList() {
            return UIObtainPointInfoList;
        }

        public void setUIObtainPointInfoList(Object UIObtainPointInfoList) {
            this.UIObtainPointInfoList = UIObtainPointInfoList;
        }

        public Object getUILosePointInfoList() {
            return UILosePointInfoList;
        }

        public void setUILosePointInfoList(Object UILosePointInfoList) {
            this.UILosePointInfoList = UILosePointInfoList;
        }

        public PageInfoBean getPageInfo() {
            return PageInfo;
        }

        public void setPageInfo(PageInfoBean PageInfo) {
            this.PageInfo = PageInfo;
        }

        public Object getDescription() {
            return Description;
        }

        public void setDescription(Object Description) {
            this.Description = Description;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show in this
         * bean; it is null when never set.
         */
        public List<UIConsumePointInfoListBean> getUIConsumePointInfoList() {
            return UIConsumePointInfoList;
        }

        public void setUIConsumePointInfoList(List<UIConsumePointInfoListBean> UIConsumePointInfoList) {
            this.UIConsumePointInfoList = UIConsumePointInfoList;
        }
        @Keep
        public static class PageInfoBean {

            private int TotalCount;
            private int TotalPage;
            private int PageSize;
            private int PageNumber;

            public int getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(int TotalCount) {
                this.TotalCount = TotalCount;
            }

            public int getTotalPage() {
                return TotalPage;
            }

            public void setTotalPage(int TotalPage) {
                this.TotalPage = TotalPage;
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
        }
        /**
         * One consumed-points row with a type label, an int point amount and two strings;
         * CreateDate stays a String, so parsing or sorting by date is left to callers.
         */
        @Keep
        public static class UIConsumePointInfoListBean {

            private String ConsumeType;
            private int Point;
            private String CreateDate;
            private String Memo;

            public String getConsumeType() {
                return ConsumeType;
            }

            public void setConsumeType(String ConsumeType) {
                this.ConsumeType = ConsumeType;
            }

            public int getPoint() {
                return Point;
            }

            public void setPoint(int Point) {
                this.Point = Point;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public String getMemo() {
                return Memo;
            }

            public void setMemo(String Memo) {
                this.Memo = Memo;
            }
        }
    }
}

/*
 * Holds the parsed response for the lost-points list, which IntegralListFragment builds with
 * JsonParser.parseObject. The fragment reads only TotalCount and the Data list. It sorts that list
 * newest first by CreateDate before handing it to PointAdapter. The nested types split the payload
 * into paging information and the entries themselves. Every class carries @Keep, so shrinking
 * tools leave these classes and members in place.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 丢失积分列表
 */
@Keep
public class LosePointInfoBean {

    private int Code;
    private Object Description;
    /**
     * Read by IntegralListFragment only while its own totalCount is 0. It decides when onLoadMore
     * stops requesting larger pages.
     */
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * Must be non-null, with a non-null UILosePointInfoList, for the fragment's sort to run on a
     * success response.
     */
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

    @Keep
    public static class DataBean {

        private PageInfoBean PageInfo;
        private Object UIObtainPointInfoList;
        private Object UIConsumePointInfoList;
        private Object Description;
        /**
         * Sorted in place by LosePointDateComparator, so after the fragment's success callback
         * runs, its order is newest first.
         */
        private List<UILosePointInfoListBean> UILosePointInfoList;

        public PageInfoBean getPageInfo() {
            return PageInfo;
        }

        public void setPageInfo(PageInfoBean PageInfo) {
            this.PageInfo = PageInfo;
        }

        public Object getUIObtainPointInfoList() {
            return UIObtainPointInfoList;
        }

        public void setUIObtainPointInfoList(Object UIObtainPointInfoList) {
            this.UIObtainPointInfoList = UIObtainPointInfoList;
        }

        public Object getUIConsumePointInfoList() {
            return UIConsumePointInfoList;
        }

        public void setUIConsumePointInfoList(Object UIConsumePointInfoList) {
            this.UIConsumePointInfoList = UIConsumePointInfoList;
        }

        public Object getDescription() {
            return Description;
        }

        public void setDescription(Object Description) {
            this.Description = Description;
        }

        public List<UILosePointInfoListBean> getUILosePointInfoList() {
            return UILosePointInfoList;
        }

        public void setUILosePointInfoList(List<UILosePointInfoListBean> UILosePointInfoList) {
            this.UILosePointInfoList = UILosePointInfoList;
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

        @Keep
        public static class UILosePointInfoListBean {

            private String ConsumeType;
            private int Point;
            /**
             * Must match yyyy/MM/dd HH:mm:ss for ordering to work. A value that fails to parse
             * makes the comparator return 0 for that pair.
             */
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

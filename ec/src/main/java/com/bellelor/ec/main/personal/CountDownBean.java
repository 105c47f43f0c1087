/*
 * Models a countdown response as plain mutable objects: a top-level record with status and paging
 * fields wraps a DataBean, whose CountDownTimePlan list holds one CountDownTimePlanBean per entry.
 * Only fields and accessors appear here, with no validation, so unset ints read 0 and unset
 * references read null.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class CountDownBean {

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
     * CountDownData and CurrentTime are bare Object while CountDownTimePlan is typed;
     * CountDownStartTimeBean.DataBean uses the same three names with the typed and untyped roles
     * swapped, so the two cannot stand in for each other.
     */
    @Keep
    public static class DataBean {

        private Object CountDownData;
        private Object CurrentTime;
        private List<CountDownTimePlanBean> CountDownTimePlan;

        public Object getCountDownData() {
            return CountDownData;
        }

        public void setCountDownData(Object CountDownData) {
            this.CountDownData = CountDownData;
        }

        public Object getCurrentTime() {
            return CurrentTime;
        }

        public void setCurrentTime(Object CurrentTime) {
            this.CurrentTime = CurrentTime;
        }

        public List<CountDownTimePlanBean> getCountDownTimePlan() {
            return CountDownTimePlan;
        }

        public void setCountDownTimePlan(List<CountDownTimePlanBean> CountDownTimePlan) {
            this.CountDownTimePlan = CountDownTimePlan;
        }
        /**
         * One plan entry; ShowDateTime, FullDateTime and ShowStatus stay raw Strings, so
         * formatting or parsing them is left to callers.
         */
        @Keep
        public static class CountDownTimePlanBean {

            private String ShowDateTime;
            private String FullDateTime;
            private String ShowStatus;
            /**
             * Nothing in this class decrements this value; it stays as set until setLeftSecond is
             * called again.
             */
            private int LeftSecond;

            public String getShowDateTime() {
                return ShowDateTime;
            }

            public void setShowDateTime(String ShowDateTime) {
                this.ShowDateTime = ShowDateTime;
            }

            public String getFullDateTime() {
                return FullDateTime;
            }

            public void setFullDateTime(String FullDateTime) {
                this.FullDateTime = FullDateTime;
            }

            public String getShowStatus() {
                return ShowStatus;
            }

            public void setShowStatus(String ShowStatus) {
                this.ShowStatus = ShowStatus;
            }

            public int getLeftSecond() {
                return LeftSecond;
            }

            public void setLeftSecond(int LeftSecond) {
                this.LeftSecond = LeftSecond;
            }
        }
    }
}

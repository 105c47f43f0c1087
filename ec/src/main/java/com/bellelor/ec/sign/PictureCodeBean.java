/*
 * Maps a reply with the usual envelope of Code, Description, paging counts and Data. Data is a
 * single record holding an int ID, a Code string, a ClientIP, creation and edit times in two
 * string forms each, and a SendSSB flag. All classes are @Keep so the JSON mapper can still match
 * field names to keys after shrinking.
 */
package com.bellelor.ec.sign;

import android.support.annotation.Keep;

/**
 * 验证码信息的javaBean
 */

@Keep
public class PictureCodeBean {

    private int Code;
    /**
     * Typed Object here, while MessageCodeBean types the same key as String, so any JSON shape is
     * accepted.
     */
    private Object Description;
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * Null when the reply carries no Data.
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

        private int ID;
        /**
         * A String returned unchanged by getCode(), separate from the envelope's int Code.
         */
        private String Code;
        private String ClientIP;
        /**
         * InDate, InDateString, EditDate and EditDateString are all Strings; nothing here parses
         * them into dates, so callers get the text exactly as sent.
         */
        private String InDate;
        private String InDateString;
        private String EditDate;
        private String EditDateString;
        /**
         * A primitive boolean, false when the key is absent.
         */
        private boolean SendSSB;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getClientIP() {
            return ClientIP;
        }

        public void setClientIP(String ClientIP) {
            this.ClientIP = ClientIP;
        }

        public String getInDate() {
            return InDate;
        }

        public void setInDate(String InDate) {
            this.InDate = InDate;
        }

        public String getInDateString() {
            return InDateString;
        }

        public void setInDateString(String InDateString) {
            this.InDateString = InDateString;
        }

        public String getEditDate() {
            return EditDate;
        }

        public void setEditDate(String EditDate) {
            this.EditDate = EditDate;
        }

        public String getEditDateString() {
            return EditDateString;
        }

        public void setEditDateString(String EditDateString) {
            this.EditDateString = EditDateString;
        }

        public boolean isSendSSB() {
            return SendSSB;
        }

        public void setSendSSB(boolean SendSSB) {
            this.SendSSB = SendSSB;
        }
    }
}

/*
 * Holds one page of the shipping-address response: a Code, a Description, paging counts and a Data
 * list of DataBean entries, one per address. Each capitalized field has a getter and setter of the
 * same name. @Keep stops code shrinking from removing or renaming these classes and members.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class AddressListBean {

    private int Code;
    /**
     * Typed as Object, so it accepts whatever value the response carries here.
     */
    private Object Description;
    private int TotalCount;
    private int PageSize;
    private int PageNumber;
    /**
     * The fragment and its adapter share this list. They index it by row position and remove
     * entries from it when an address is deleted.
     */
    private List<DataBean> Data;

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
     * Returns the field itself, not a copy, so removing an entry through this getter changes the
     * bean.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }
    /**
     * One saved address. The adapter displays it, and the fragment passes its fields to
     * NewAddressFragment.
     */
    @Keep
    public static class DataBean {

        /**
         * Used as the record id in the set-default and delete URLs, passed as a string built by
         * concatenation.
         */
        private int SysNo;
        private String Contact;
        private String Phone;
        /**
         * The adapter shows characters 0–2 and 7 to the end, with "****" in between.
         */
        private String CellPhone;
        /**
         * Shown in front of Address with no separator, for example "Area" plus "Street 1" shows
         * "AreaStreet 1".
         */
        private String ReceiveArea;
        /**
         * Passed to NewAddressFragment as a string when a row is tapped.
         */
        private int AddressAreaID;
        private String ZipCode;
        private String Address;
        /**
         * The adapter treats 1 as the default address and 0 as not default.
         */
        private int IsDefault;
        private String ReceiveName;
        private String AddressTitle;
        /**
         * Typed as Object like Description, so it accepts any value.
         */
        private Object Email;

        public int getSysNo() {
            return SysNo;
        }

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }

        public String getContact() {
            return Contact;
        }

        public void setContact(String Contact) {
            this.Contact = Contact;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getCellPhone() {
            return CellPhone;
        }

        public void setCellPhone(String CellPhone) {
            this.CellPhone = CellPhone;
        }

        public String getReceiveArea() {
            return ReceiveArea;
        }

        public void setReceiveArea(String ReceiveArea) {
            this.ReceiveArea = ReceiveArea;
        }

        public int getAddressAreaID() {
            return AddressAreaID;
        }

        public void setAddressAreaID(int AddressAreaID) {
            this.AddressAreaID = AddressAreaID;
        }

        public String getZipCode() {
            return ZipCode;
        }

        public void setZipCode(String ZipCode) {
            this.ZipCode = ZipCode;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(int IsDefault) {
            this.IsDefault = IsDefault;
        }

        public String getReceiveName() {
            return ReceiveName;
        }

        public void setReceiveName(String ReceiveName) {
            this.ReceiveName = ReceiveName;
        }

        public String getAddressTitle() {
            return AddressTitle;
        }

        public void setAddressTitle(String AddressTitle) {
            this.AddressTitle = AddressTitle;
        }

        public Object getEmail() {
            return Email;
        }

        public void setEmail(Object Email) {
            this.Email = Email;
        }
    }
}

/*
 * Describes one shipping address, read from JSON by Gson and able to go through Java
 * serialization. Every String getter turns a null field into "" and stores that value back, so
 * callers never get null text. The int fields (system number, area ID and default flag) stay 0
 * when the JSON omits them.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货地址信息
 */
public class ShippingAddressInfo implements Serializable {

    /**
     * Needed because the class is Serializable and is held by UIChangeSOEntity, which is
     * Serializable too; a fixed value lets older serialized copies still load.
     */
    private static final long serialVersionUID = 452251637405448539L;

    /**
     * 收货方系统单号
     */
    @SerializedName("SysNo")
    private int mSysNo;

    /**
     * 抬头
     */
    @SerializedName("AddressTitle")
    private String mAddressTitle;

    /**
     * 收件人
     */
    @SerializedName("ReceiveName")
    private String mReceiveName;

    /**
     * 邮箱地址
     */
    @SerializedName("Email")
    private String mEmail;

    /**
     * 联系人
     */
    @SerializedName("Contact")
    private String mContact;

    /**
     * 移动电话
     */
    @SerializedName("CellPhone")
    private String mCellPhone;

    /**
     * 电话
     */
    @SerializedName("Phone")
    private String mPhone;

    /**
     * 收货地址区域
     */
    @SerializedName("ReceiveArea")
    private String mReceiveArea;

    /**
     * 地址区域ID
     */
    @SerializedName("AddressAreaID")
    private int mAddressAreaID;

    /**
     * 邮政编码
     */
    @SerializedName("ZipCode")
    private String mZipCode;

    /**
     * 详细地址
     */
    @SerializedName("Address")
    private String mAddress;

    /**
     * 是否默认
     * 
     * 0 False<br>
     * 1 True
     */
    @SerializedName("IsDefault")
    private int mIsDefault;

    /**
     * 0 here means the JSON had no "SysNo" or sent 0.
     */
    public int getSysNo() {
        return mSysNo;
    }

    public void setSysNo(int sysNo) {
        this.mSysNo = sysNo;
    }

    /**
     * The null check writes "" into the field, so calling the getter changes state. Afterwards,
     * Gson output, which skips null fields by default, contains "Contact":"" instead of leaving
     * the key out.
     */
    public String getContact() {
        if (mContact == null) {
            mContact = "";
        }
        return mContact;
    }

    /**
     * Accepts null; the next getContact call then replaces it with "".
     */
    public void setContact(String contact) {
        this.mContact = contact;
    }

    public String getCellPhone() {
        if (mCellPhone == null) {
            mCellPhone = "";
        }
        return mCellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.mCellPhone = cellPhone;
    }

    public String getPhone() {
        if (mPhone == null) {
            mPhone = "";
        }
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getReceiveArea() {
        if (mReceiveArea == null) {
            mReceiveArea = "";
        }
        return mReceiveArea;
    }

    public void setReceiveArea(String receiveArea) {
        this.mReceiveArea = receiveArea;
    }

    /**
     * The int ID needs no null handling; an absent key reads as 0.
     */
    public int getAddressAreaID() {
        return mAddressAreaID;
    }

    public void setAddressAreaID(int addressAreaID) {
        this.mAddressAreaID = addressAreaID;
    }

    public String getZipCode() {
        if (mZipCode == null) {
            mZipCode = "";
        }
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        this.mZipCode = zipCode;
    }

    public String getAddress() {
        if (mAddress == null) {
            mAddress = "";
        }
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    /**
     * Follows the 0/1 convention of the field, so test it against 1 rather than treating it as a
     * boolean.
     */
    public int getIsDefault() {
        return mIsDefault;
    }

    public void setIsDefault(int isDefault) {
        this.mIsDefault = isDefault;
    }

    /**
     * Same null-to-"" rule as the other text getters: a response without "AddressTitle" gives ""
     * here and leaves the field holding "".
     */
    public String getAddressTitle() {
        if (mAddressTitle == null) {
            mAddressTitle = "";
        }
        return mAddressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.mAddressTitle = addressTitle;
    }

    public String getReceiveName() {
        if (mReceiveName == null) {
            mReceiveName = "";
        }
        return mReceiveName;
    }

    public void setReceiveName(String receiveName) {
        this.mReceiveName = receiveName;
    }

    public String getEmail() {
        if (mEmail == null) {
            mEmail = "";
        }
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

}

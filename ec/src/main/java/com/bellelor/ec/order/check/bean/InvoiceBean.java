/*
 * Invoice details nested in the check request under InvoiceDetailInfo and serialized by fastjson
 * under the keys in each JSONField annotation. Each getter and setter reads or writes one field
 * directly. Nothing checks related fields against each other, so a caller that fills in company
 * details must set the type fields to match.
 */
package com.bellelor.ec.order.check.bean;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Keep protects the class and its members from shrinking so the reflective mapping still finds
 * them.
 */
@Keep
public class InvoiceBean {
    /**
     *  邮箱
     */
    @JSONField(name = "Email")
    private String mEmail;
    /**
     * Typed as a String, so the value is written as a JSON string and stays null until set.
     */
    @JSONField(name = "IsElectronicInvoice")
    private String isElectronicInvoice;
    /**
     * 发票抬头
     */
    @JSONField(name = "Name")
    private String mName;
    /**
     * This field and mNinvoiceType are separate ints written under InvoiceType and NinvoiceType;
     * nothing here keeps them consistent.
     */
    @JSONField(name = "InvoiceType")
    private int mInvoiceType;
    /**
     *  增值税发票- 专用发票--开票公司名称
     */
    @JSONField(name = "CompanyName")
    private String mCompanyName;
    /**
     *  增值税发票- 专用发票--开票公司地址
     */
    @JSONField(name = "CompanyAddress")
    private String mCompanyAddress;
    /**
     *  增值税发票- 专用发票--开票公司电话
     */
    @JSONField(name = "CompanyPhone")
    private String mCompanyPhone;
    /**
     *  增值税发票- 专用发票--纳税人识别码
     */
    @JSONField(name = "CompanyTaxNum")
    private String mCompanyTaxNum;
    /**
     * Account and TaxNumber carry no comment of their own. TaxNumber is a separate field from
     * CompanyTaxNum, and each is written under its own key.
     */
    @JSONField(name = "Account")
    private String mAccount;
    @JSONField(name = "TaxNumber")
    private String mTaxNumber;
    /**
     * An int, so it holds 0 until set and is always written.
     */
    @JSONField(name = "InvoiceID")
    private int mInvoiceID;
    @JSONField(name = "InvoiceHint")
    private String mInvoiceHint;
    @JSONField(name = "SendAddress")
    private String mSendAddress;
    /**
     * The only boolean in this class; it is false until set.
     */
    @JSONField(name = "IsShowValueAddedInvoiceInfo")
    private boolean mIsShowValueAddedInvoiceInfo;
    @JSONField(name = "NinvoiceType")
    private int mNinvoiceType;
    /**
     * An int, unlike the text fields above, so it is written as a number.
     */
    @JSONField(name = "InvoiceDetail")
    private int mInvoiceDetail;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getIsElectronicInvoice() {
        return isElectronicInvoice;
    }

    public void setIsElectronicInvoice(String isElectronicInvoice) {
        this.isElectronicInvoice = isElectronicInvoice;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmInvoiceType() {
        return mInvoiceType;
    }

    public void setmInvoiceType(int mInvoiceType) {
        this.mInvoiceType = mInvoiceType;
    }

    public String getmCompanyName() {
        return mCompanyName;
    }

    public void setmCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public String getmCompanyAddress() {
        return mCompanyAddress;
    }

    public void setmCompanyAddress(String mCompanyAddress) {
        this.mCompanyAddress = mCompanyAddress;
    }

    public String getmCompanyPhone() {
        return mCompanyPhone;
    }

    public void setmCompanyPhone(String mCompanyPhone) {
        this.mCompanyPhone = mCompanyPhone;
    }

    /**
     * Returns TaxNumber, not CompanyTaxNum, whose accessors appear further down.
     */
    public String getmTaxNumber() {
        return mTaxNumber;
    }

    public void setmTaxNumber(String mTaxNumber) {
        this.mTaxNumber = mTaxNumber;
    }

    public String getmAccount() {
        return mAccount;
    }

    public void setmAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    public String getmSendAddress() {
        return mSendAddress;
    }

    public void setmSendAddress(String mSendAddress) {
        this.mSendAddress = mSendAddress;
    }

    public boolean ismIsShowValueAddedInvoiceInfo() {
        return mIsShowValueAddedInvoiceInfo;
    }

    public void setmIsShowValueAddedInvoiceInfo(boolean mIsShowValueAddedInvoiceInfo) {
        this.mIsShowValueAddedInvoiceInfo = mIsShowValueAddedInvoiceInfo;
    }

    public int getmNinvoiceType() {
        return mNinvoiceType;
    }

    public void setmNinvoiceType(int mNinvoiceType) {
        this.mNinvoiceType = mNinvoiceType;
    }

    public int getmInvoiceDetail() {
        return mInvoiceDetail;
    }

    public void setmInvoiceDetail(int mInvoiceDetail) {
        this.mInvoiceDetail = mInvoiceDetail;
    }

    /**
     * Separate from mTaxNumber; setting one leaves the other unchanged.
     */
    public String getmCompanyTaxNum() {
        return mCompanyTaxNum;
    }

    public void setmCompanyTaxNum(String mCompanyTaxNum) {
        this.mCompanyTaxNum = mCompanyTaxNum;
    }

    public int getmInvoiceID() {
        return mInvoiceID;
    }

    /**
     * No check for zero or negative values; the int is stored as given.
     */
    public void setmInvoiceID(int mInvoiceID) {
        this.mInvoiceID = mInvoiceID;
    }

    public String getmInvoiceHint() {
        return mInvoiceHint;
    }

    public void setmInvoiceHint(String mInvoiceHint) {
        this.mInvoiceHint = mInvoiceHint;
    }
}

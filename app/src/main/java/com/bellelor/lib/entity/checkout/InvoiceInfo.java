/*
 * Gson-mapped, serializable invoice block, each field under its JSON key. It holds a name, an int
 * type, and company name, address, phone, tax number, account and send address strings. It also
 * holds the boolean IsShowValueAddedInvoiceInfo flag.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceInfo implements Serializable {

	private static final long serialVersionUID = -6010907082214726796L;

	/**
	 * These are the expected values of mInvoiceType, but Gson does not enforce them, so any int
	 * from the JSON is stored. A missing key gives 0, the same as INVOICE_TYPE_NORMAL.
	 */
	public static final int INVOICE_TYPE_NORMAL = 0;

	public static final int INVOICE_TYPE_ADDED = 1;

	@SerializedName("Name")
	private String mName;

	@SerializedName("InvoiceType")
	private int mInvoiceType;

	@SerializedName("CompanyName")
	private String mCompanyName;

	@SerializedName("CompanyAddress")
	private String mCompanyAddress;

	@SerializedName("CompanyPhone")
	private String mCompanyPhone;

	@SerializedName("TaxNumber")
	private String mTaxNumber;

	@SerializedName("Account")
	private String mAccount;

	@SerializedName("SendAddress")
	private String mSendAddress;

	/**
	 * Defaults to false when the key is absent from the JSON.
	 */
	@SerializedName("IsShowValueAddedInvoiceInfo")
	private boolean mIsShowValueAddedInvoiceInfo;

	public String getName() {
		return mName;
	}

	/**
	 * The parameter shares the field's m-prefixed name, so the this qualifier is what makes the
	 * assignment reach the field; the same holds for the other setters here.
	 */
	public void setName(String mName) {
		this.mName = mName;
	}

	public int getInvoiceType() {
		return mInvoiceType;
	}

	public void setInvoiceType(int mInvoiceType) {
		this.mInvoiceType = mInvoiceType;
	}

	public String getCompanyName() {
		return mCompanyName;
	}

	public void setCompanyName(String mCompanyName) {
		this.mCompanyName = mCompanyName;
	}

	public String getCompanyAddress() {
		return mCompanyAddress;
	}

	public void setCompanyAddress(String mCompanyAddress) {
		this.mCompanyAddress = mCompanyAddress;
	}

	public String getCompanyPhone() {
		return mCompanyPhone;
	}

	public void setCompanyPhone(String mCompanyPhone) {
		this.mCompanyPhone = mCompanyPhone;
	}

	public String getTaxNumber() {
		return mTaxNumber;
	}

	public void setTaxNumber(String mTaxNumber) {
		this.mTaxNumber = mTaxNumber;
	}

	public String getAccount() {
		return mAccount;
	}

	public void setAccount(String mAccount) {
		this.mAccount = mAccount;
	}

	public String getSendAddress() {
		return mSendAddress;
	}

	public void setSendAddress(String mSendAddress) {
		this.mSendAddress = mSendAddress;
	}

	public boolean getIsShowValueAddedInvoiceInfo() {
		return mIsShowValueAddedInvoiceInfo;
	}

	public void setIsShowValueAddedInvoiceInfo(boolean mIsShowValueAddedInvoiceInfo) {
		this.mIsShowValueAddedInvoiceInfo = mIsShowValueAddedInvoiceInfo;
	}

}

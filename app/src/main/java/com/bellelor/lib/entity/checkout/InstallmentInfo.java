/*
 * Holds installment-payment details as strings mapped by Gson: cardholder name, card number, ID
 * number, expiry, contract number and amount. Each getter turns a null field into an empty string,
 * so display code needs no null checks. The setters store whatever they receive, null included.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstallmentInfo implements Serializable {

	/**
	 * Fixed version id. Changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1854132200568677341L;

	/**
	 * 分期付款信用卡姓名
	 * */
	@SerializedName("Name")
	private String mName;

	/**
	 * 分期付款信用卡号码
	 * */
	@SerializedName("CreditNumber")
	private String mCreditNumber;

	/**
	 * 分期付款身份证号
	 * */
	@SerializedName("IDNumber")
	private String mIDNumber;

	/**
	 * 分期付款有效期
	 * */
	@SerializedName("ExpirtDate")
	private String mExpirtDate;

	/**
	 * 分期付款合同号
	 * */
	@SerializedName("ContractNumber")
	private String mContractNumber;

	/**
	 * 分期付款金额
	 * */
	@SerializedName("InstallmentAmount")
	private String mInstallmentAmount;

	public String getName() {
		// An absent key and an explicit empty string both come back as "", so callers cannot tell
		// them apart.
		return mName == null ? "" : mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getCreditNumber() {
		return mCreditNumber == null ? "" : mCreditNumber;
	}

	public void setCreditNumber(String mCreditNumber) {
		this.mCreditNumber = mCreditNumber;
	}

	/**
	 * The accessors spell it IdNumber while the field and JSON key use IDNumber. Only the
	 * annotation matters to Gson.
	 */
	public String getIdNumber() {
		return mIDNumber == null ? "" : mIDNumber;
	}

	public void setIdNumber(String mIDNumber) {
		this.mIDNumber = mIDNumber;
	}

	/**
	 * Gson matches the key ExpirtDate exactly as written, so changing its spelling stops the value
	 * from being read or sent.
	 */
	public String getExpirtDate() {
		return mExpirtDate == null ? "" : mExpirtDate;
	}

	public void setExpirtDate(String mExpirtDate) {
		this.mExpirtDate = mExpirtDate;
	}

	public String getContractNumber() {
		return mContractNumber == null ? "" : mContractNumber;
	}

	public void setContractNumber(String mContractNumber) {
		this.mContractNumber = mContractNumber;
	}

	public String getInstallmentAmount() {
		// The amount is a string and is "" when absent. Double.parseDouble("") throws
		// NumberFormatException, so check for empty before parsing.
		return mInstallmentAmount == null ? "" : mInstallmentAmount;
	}

	public void setInstallmentAmount(String mInstallmentAmount) {
		this.mInstallmentAmount = mInstallmentAmount;
	}

}

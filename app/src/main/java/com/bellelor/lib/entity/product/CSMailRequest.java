/*
 * Carries one customer-service mail as Gson serializes it: sender details, order number, subject,
 * body, a list of RequestAttach entries and a numeric contact cause. The class only stores values.
 * Nothing checks that fields are filled or that the cause is one of the CONTRACT_CAUSE_* codes.
 * Callers fill it through the setters and pass it to the JSON layer.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CSMailRequest implements Serializable {

	private static final long serialVersionUID = 6965377721442635202L;

	/**
	 * for add new mail request
	 */
	@SerializedName("MailNumber")
	private String mMailNumber;

	/**
	 * The customer id
	 */
	@SerializedName("CustomerID")
	private String mCustomerID;

	/**
	 * The customer name
	 */
	@SerializedName("CustomerName")
	private String mCustomerName;

	/**
	 * The customer mail address
	 */
	@SerializedName("CustomerMailAddress")
	private String mCustomerMailAddress;

	/**
	 * Order number
	 */
	@SerializedName("SOSysNo")
	private String mSOSysNo;

	/**
	 * The mail subject
	 */
	@SerializedName("Subject")
	private String mSubject;

	/**
	 * The mail body
	 */
	@SerializedName("MessageBody")
	private String mMessageBody;
	
	/**
	 * Attachments are sent as a list of RequestAttach objects under the Attaches key. The list
	 * stays null until setAttaches is called.
	 */
	@SerializedName("Attaches")
	private List<RequestAttach> mAttaches;

	/**
	 * The contact-cause codes run from 0 to 6 in steps of one and are sent as the raw int. For
	 * example, setContractCause(CONTRACT_CAUSE_SHIPPING) puts 3 into ContractCause.
	 */
	public static final int CONTRACT_CAUSE_PRODUCT = 0;
	public static final int CONTRACT_CAUSE_MARKET = 1;
	public static final int CONTRACT_CAUSE_ORDER = 2;
	public static final int CONTRACT_CAUSE_SHIPPING = 3;
	public static final int CONTRACT_CAUSE_SERVICE = 4;
	public static final int CONTRACT_CAUSE_SUGGESTION = 5;
	public static final int CONTRACT_CAUSE_OTHER = 6;
	
	/**
	 * An int field starts at 0, so a request whose cause was never set carries
	 * CONTRACT_CAUSE_PRODUCT. setContractCause takes any int with no range check.
	 */
	@SerializedName("ContractCause")
	private int mContractCause;

	public String getMailNumber() {
		return mMailNumber;
	}

	public void setMailNumber(String mailNumber) {
		this.mMailNumber = mailNumber;
	}

	public String getCustomerID() {
		return mCustomerID;
	}

	public void setCustomerID(String customerID) {
		this.mCustomerID = customerID;
	}

	public String getCustomerName() {
		return mCustomerName;
	}

	public void setCustomerName(String customerName) {
		this.mCustomerName = customerName;
	}

	public String getCustomerMailAddress() {
		return mCustomerMailAddress;
	}

	public void setCustomerMailAddress(String customerMailAddress) {
		this.mCustomerMailAddress = customerMailAddress;
	}

	public String getSOSysNo() {
		return mSOSysNo;
	}

	public void setSOSysNo(String sOSysNo) {
		this.mSOSysNo = sOSysNo;
	}

	public String getSubject() {
		return mSubject;
	}

	public void setSubject(String subject) {
		this.mSubject = subject;
	}

	public String getMessageBody() {
		return mMessageBody;
	}

	public void setMessageBody(String messageBody) {
		this.mMessageBody = messageBody;
	}

	public List<RequestAttach> getAttaches() {
		return mAttaches;
	}

	public void setAttaches(List<RequestAttach> attaches) {
		this.mAttaches = attaches;
	}

	
	public int getContractCause() {
		return mContractCause;
	}

	public void setContractCause(int contractCause) {
		this.mContractCause = contractCause;
	}

}

/*
 * Collects feedback fields that the client sets and, through toString, joins them into one
 * key=value string separated by ampersands. The class has no Gson annotations, so its fields are
 * filled through the setters rather than from parsed JSON keys.
 */
package com.bellelor.lib.entity.myaccount;

import java.io.Serializable;

/**
 * android纯客户端反馈信息类
 */
public class FeedBackInfo implements Serializable {

	private static final long serialVersionUID = -5025616707546843353L;

	private String mCustomerName;

	private String mDeviceInfo;

	private String mEmail;
	private String mFrom;
	private String mContent;

	public String getCustomerName() {
		return mCustomerName;
	}

	public String getDeviceInfo() {
		return mDeviceInfo;
	}

	public void setDeviceInfo(String DeviceInfo) {
		this.mDeviceInfo = DeviceInfo;
	}

	public void setCustomerName(String CustomerName) {
		this.mCustomerName = CustomerName;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String Email) {
		this.mEmail = Email;
	}

	public String getFrom() {
		return mFrom;
	}

	public void setFrom(String From) {
		this.mFrom = From;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String Content) {
		this.mContent = Content;
	}

	@Override
	public String toString() {
		// The key order is fixed: CustomerName, Email, From, DeviceInfo, Content. A field left
		// unset appears as the text null, as in Email=null.
		return "CustomerName=" + mCustomerName + "&Email=" + mEmail + "&From="
				+ mFrom + "&DeviceInfo=" + mDeviceInfo + "&Content=" + mContent;
	}

}

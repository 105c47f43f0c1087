/*
 * Result of submitting login details, decoded by Gson from the LoginStatus and Customer keys, with
 * the customer part parsed into a nested CustomerInfos object.
 */
package com.bellelor.lib.entity.customer;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

/**
 * 类名：LoginResultInfos
 * <p>
 * 描述：提交登录信息后返回的实体
 */
public class LoginResultInfos extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 属性：登录状态
	 */
	@SerializedName(value = "LoginStatus")
	private int loginStatus;

	/**
	 * 属性：客户信息
	 */
	@SerializedName(value = "Customer")
	private CustomerInfos customerInfo;

	/**
	 * 属性：客户信息
	 * 
	 * @return
	 */
	public CustomerInfos getCustomerInfo() {
		return customerInfo;
	}

	/**
	 * 属性：客户信息
	 * 
	 * @param customerInfo
	 */
	public void setCustomerInfo(CustomerInfos customerInfo) {
		this.customerInfo = customerInfo;
	}

	/**
	 * 属性：登录状态
	 * 
	 * @return
	 */
	public int getLoginStatus() {
		// Returns the raw integer the server sent, without interpreting it, and 0 when the key is
		// absent.
		return loginStatus;
	}

	/**
	 * 属性：登录状态
	 * 
	 * @param loginStatus
	 */
	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}
}

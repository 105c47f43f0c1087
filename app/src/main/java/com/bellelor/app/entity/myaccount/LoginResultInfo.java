/*
 * Holds a login reply that Gson parses from "Customer", "LoginStatus" and "ErrorMessage" into a
 * CustomerInfo, an int and a string. ShoppingLoginResultInfo extends it with address and card
 * flags.
 */
package com.bellelor.app.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class LoginResultInfo extends BaseEntity {
	private static final long serialVersionUID = 3567167021632170023L;
	/**
	 * The field is named custom and its accessors are getCustom and setCustom, while its JSON key
	 * is "Customer".
	 */
	@SerializedName("Customer")
	private CustomerInfo custom;
	@SerializedName("LoginStatus")
	private int loginStatus;
	@SerializedName("ErrorMessage")
	private String errorMessage;
	
	public void setCustom(CustomerInfo custom) {
		this.custom = custom;
	}
	public CustomerInfo getCustom() {
		return custom;
	}
	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}
	public int getLoginStatus() {
		return loginStatus;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
}

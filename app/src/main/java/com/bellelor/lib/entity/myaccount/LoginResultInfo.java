/*
 * Holds a parsed login response: a status code, the logged-in customer and an error message, each
 * bound by Gson to its JSON key. Callers compare getLoginStatus with the two constants declared
 * here.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;
import com.bellelor.lib.entity.ErrorMsg;

/**
 * 用户登录信息
 * 
 */
public class LoginResultInfo extends BaseEntity{

	/**
	 * 登录失败
	 */
	public static final int LOGIN_FAILURE = 0;
	/**
	 * 登录成功
	 */
	public static final int LOGIN_SUCCESS = 1;

	private static final long serialVersionUID = 3567167021632170023L;

	/**
	 * An absent LoginStatus key parses as 0, which equals LOGIN_FAILURE, so a missing status reads
	 * as a failed login.
	 */
	@SerializedName("LoginStatus")
	private int loginStatus;
	@SerializedName("Customer")
	private CustomerInfo custom;
	@SerializedName("ErrorMsg")
	private ErrorMsg mErrorMsg;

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

	public ErrorMsg getErrorMsg() {
		return mErrorMsg;
	}

	public void setErrorMsg(ErrorMsg errorMsg) {
		this.mErrorMsg = errorMsg;
	}
	
}

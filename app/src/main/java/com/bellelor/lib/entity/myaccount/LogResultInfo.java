/*
 * Holds a single boolean outcome that Gson reads from the JSON key result; it is false when the
 * key is missing.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

/**
 * 登录/注销结果
 */
public class LogResultInfo {
	
	@SerializedName("result")
	private boolean mResult;

	public boolean isResult() {
		return mResult;
	}

	public void setResult(boolean result) {
		this.mResult = result;
	}
	
}

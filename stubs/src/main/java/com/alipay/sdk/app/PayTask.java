/*
 * Stand-in for the Alipay mobile payment SDK (com.alipay.sdk.app.PayTask). No Alipay app or
 * server can be reached here, so no payment is ever made: every order answers that the user
 * cancelled it (resultStatus 6001), in the SDK's result form.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Call off the main thread; returns "resultStatus={..};memo={..};result={..}". */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}

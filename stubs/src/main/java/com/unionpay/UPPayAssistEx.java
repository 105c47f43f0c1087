/*
 * Stand-in for the UnionPay payment plugin SDK (com.unionpay.UPPayAssistEx). No UnionPay plugin
 * can be had here: starting a payment opens the stand-in PayActivity for a result, and it answers
 * that the payment was cancelled (extra "pay_result" = "cancel").
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_FOUND = -1;

	/** The request code the payment result comes back under in onActivityResult. */
	private static final int REQUEST_CODE = 10;

	public static int startPay(Context context, String spId, String sysProvider, String orderInfo,
			String mode) {
		if (!(context instanceof Activity)) {
			return PLUGIN_NOT_FOUND;
		}
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("tn", orderInfo);
		intent.putExtra("mode", mode);
		((Activity) context).startActivityForResult(intent, REQUEST_CODE);
		return PLUGIN_VALID;
	}
}

/*
 * Stand-in for the UnionPay payment plugin's pay screen (com.unionpay.uppay.PayActivity). It pays
 * nothing: it finishes at once with the result "cancel" in the extra "pay_result".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}

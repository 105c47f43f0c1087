/*
 * Lets the user choose how many points to spend on an order and returns the accepted amount to the
 * calling activity. onCreate reads the current amount and the allowed min and max from intent
 * extras, then prefills the field and shows the customer's balance. The button and the Enter key
 * both run usePoint. That method checks the amount against the balance and the range, then
 * finishes with RESULT_OK and RESULT_CUSTOMERUSEDPOINT. The home item finishes with
 * RESULT_CANCELED instead.
 */
package com.bellelor.app.activity.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.util.StringUtil;

public class PointSettingActivity extends BaseActivity {

	/**
	 * Set only in onCreate from extras that default to 0, so with neither extra present only an
	 * amount of 0 passes the range check.
	 */
	private int mMaxUsedPoint, mMinUsedPoint;
	private EditText mUsedPointEditText;
	private Button mUseButton;

	/**
	 * Extra key under which usePoint returns the accepted amount in the result intent.
	 */
	public static final String RESULT_CUSTOMERUSEDPOINT = "RESULT_CUSTOMERUSEDPOINT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkout_point);

		int customerUsedPointAmount = this.getIntent().getIntExtra(
				"INTENT_USE_POINT", 0);
		mUsedPointEditText = (EditText) findViewById(R.id.input_checkout_use_point);
		// Prefills the amount already chosen, or 0 when the caller sent no INTENT_USE_POINT extra.
		mUsedPointEditText.setText(String.valueOf(customerUsedPointAmount));
		mUsedPointEditText.requestFocus();

		mMinUsedPoint = this.getIntent().getIntExtra(
				"INTENT_USE_POINT_MINPOINT", 0);
		mMaxUsedPoint = this.getIntent().getIntExtra(
				"INTENT_USE_POINT_MAXPOINT", 0);
		TextView pointNote = (TextView) findViewById(R.id.txt_checkout_point_note);
		pointNote.setText("您有"
				+ CustomerAccountManager.getInstance().getCustomer()
						.getValidScore() + "个积分, 本单积分支付范围:"
				+ mMinUsedPoint + "-" + mMaxUsedPoint);

		mUseButton = (Button) findViewById(R.id.checkout_use_point_button);
		mUseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				usePoint();
			}
		});

	}

	private void hideKeyBoard() {

		View view = getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void usePoint() {
		String usedPointStr = mUsedPointEditText.getText().toString().trim();

		// An empty field counts as 0 points, which passes only if the range minimum is 0.
		int usedPoint = 0;
		if (usedPointStr != null && !StringUtil.isEmpty(usedPointStr)) {
			try {
				usedPoint = Math.abs(Integer.parseInt(usedPointStr));
			} catch (NumberFormatException e) {
				mUsedPointEditText.setError("请输入有效积分数额");
				mUsedPointEditText.requestFocus();
				return;
			}
		}

		// The balance check runs first, so with balance 100, range 0-500 and input 200 the user
		// sees the balance error, not the range error.
		if (usedPoint > CustomerAccountManager.getInstance().getCustomer()
				.getValidScore()) {
			mUsedPointEditText.setError("积分余额不足，不能使用。");
			mUsedPointEditText.requestFocus();
			return;
		} else if (usedPoint < mMinUsedPoint || usedPoint > mMaxUsedPoint) {
			mUsedPointEditText.setError("请输入有效积分数额");
			mUsedPointEditText.requestFocus();
			return;
		}

		hideKeyBoard();

		Intent data = new Intent();
		data.putExtra(RESULT_CUSTOMERUSEDPOINT, usedPoint);
		setResult(RESULT_OK, data);

		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Enter runs the same validation as the button, and the event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			usePoint();
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Going home cancels, so the caller gets RESULT_CANCELED and no amount.
			setResult(RESULT_CANCELED);
			hideKeyBoard();
			finish();
			break;
		}

		return false;
	}

}

/*
 * Shows the customer's valid prepaid balance with one button that either turns its use on or off
 * for checkout. The current choice arrives as the boolean extra "INTNET_USE_BALANCE" and is read
 * once in onCreate, where it picks both the button label and the handler. Either handler closes
 * the screen with RESULT_OK and puts the new choice in RESULT_USEPREPAY. The home button closes it
 * with RESULT_CANCELED and no data.
 */
package com.bellelor.app.activity.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.util.StringUtil;

/**
 * 使用余额Activity
 * 
 */
public class BalanceSettingActivity extends BaseActivity {

	/** 使用余额返回码 */
	public static final String RESULT_USEPREPAY = "RESULT_USEPREPAY";

	/**
	 * Fixed after onCreate; it is false when the extra is missing, so the screen then offers to
	 * use the balance.
	 */
	private boolean mIsUsedPrepay;

	private Button mUseButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkout_balance);

		TextView txtBalance = (TextView) findViewById(R.id.txt_checkout_balance);
		txtBalance
				.setText("账户余额:"
						+ StringUtil.priceToString(CustomerAccountManager
								.getInstance().getCustomer().getValidPrepay()));

		mIsUsedPrepay = getIntent().getBooleanExtra(
				"INTNET_USE_BALANCE", false);

		mUseButton = (Button) findViewById(R.id.btn_newegg_ticket_use);

		// The listener is bound once here, so one tap always returns the opposite of the incoming
		// choice.
		if (!mIsUsedPrepay) {
			mUseButton.setText(getString(R.string.checkout_ticket_use));
			mUseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					useBalance();
				}
			});
		} else {
			mUseButton.setText(getString(R.string.checkout_ticket_unuse));
			mUseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelUseBalance();
				}
			});
		}

	}

	/**
	 * 使用余额
	 */
	private void useBalance() {
		Intent data = new Intent();
		data.putExtra(RESULT_USEPREPAY, true);
		// Both handlers return RESULT_OK, so the caller must read the RESULT_USEPREPAY boolean
		// (true here, false in cancelUseBalance) to learn the choice.
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 取消使用余额
	 */
	private void cancelUseBalance() {
		Intent data = new Intent();
		data.putExtra(RESULT_USEPREPAY, false);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// This path sets no RESULT_USEPREPAY extra, only the cancel code.
			this.setResult(RESULT_CANCELED);
			finish();
			break;
		}

		// The base handler still runs after finish().
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Lets the user turn payment from the stored account balance on or off during checkout. onCreate
 * shows the current valid prepay amount and reads from the launching intent whether the balance is
 * already in use. That flag decides which of the two action-bar items is visible. Either item
 * returns RESULT_OK with a boolean under RESULT_USEPREPAY, and the home arrow returns
 * RESULT_CANCELED with no data.
 */
package com.bellelor.app.activity.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.util.StringUtil;

public class BalanceSetting extends BaseActivity {

	public static final String RESULT_USEPREPAY = "RESULT_USEPREPAY";
	/**
	 * Set once in onCreate, before the options menu is built, so the menu offers only the action
	 * that changes the current state.
	 */
	private boolean mIsUsedPrepay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkout_balance);

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		TextView txtBalance = (TextView) findViewById(R.id.txt_checkout_balance);
		txtBalance.setText("账户余额:" + StringUtil.priceToString(NeweggApp.instace().getValidPrepay()));
		mIsUsedPrepay = getIntent().getBooleanExtra("INTNET_USE_BALANCE", false);
	}

	private void useBalance() {
		Intent data = new Intent();
		data.putExtra(RESULT_USEPREPAY, true);
		setResult(RESULT_OK, data);
		finish();
	}

	private void cancelUseBalance() {
		Intent data = new Intent();
		data.putExtra(RESULT_USEPREPAY, false);
		setResult(RESULT_OK, data);
		finish();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false does not consume the click, so it still reaches onOptionsItemSelected,
		// which acts only on the home id.
		menu.add("使用余额支付").setIcon(R.drawable.ic_menu_ok).setVisible(!mIsUsedPrepay)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem menuItem) {
						useBalance();
						return false;
					}
				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("取消使用余额支付").setIcon(R.drawable.ic_menu_cancel).setVisible(mIsUsedPrepay)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem menuItem) {
						cancelUseBalance();
						return false;
					}
				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.setResult(RESULT_CANCELED);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Edits the invoice title for checkout and hands it back to the caller. The field is prefilled
 * from the launching intent and falls back to a fixed default title when no text is supplied.
 * Confirming, by the action-bar item or by releasing Enter, runs one validation path. That path
 * either flags an empty field or returns the trimmed title under RESULT_INVOICENAME with
 * RESULT_OK. The home arrow returns RESULT_CANCELED.
 */
package com.bellelor.app.activity.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.util.StringUtil;

public class InvoiceSetting extends BaseActivity {
	public static final String RESULT_INVOICENAME = "RESULT_INVOICENAME";
	private EditText mInvoiceNameEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkout_invoice);

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mInvoiceNameEditText = (EditText) findViewById(R.id.checkout_invoice_name);
		String name = "个人";
		Intent intent = getIntent();
		// A missing intent, a missing extra and an empty extra all end in the default, so the
		// field never opens blank.
		if (intent != null) {
			name = intent.getStringExtra("INTENT_INVOICE_KEY");
			if (name == null || StringUtil.isEmpty(name)) {
				name = "个人";
			}
		}
		mInvoiceNameEditText.setText(name);
	}

	private void setResultOKAndFinish() {

		// Trimming first means a title of only spaces counts as empty: "   " becomes "" and is
		// rejected, the field is cleared and the screen stays open.
		String invoiceName = mInvoiceNameEditText.getText().toString().trim();

		if (invoiceName == null || StringUtil.isEmpty(invoiceName))
		{
			mInvoiceNameEditText.setError("请输入发票抬头");
			mInvoiceNameEditText.requestFocus();
			mInvoiceNameEditText.setText(null);
			return ;
		}
		hideKeyBoard();
		Intent data = new Intent();
		data.putExtra(RESULT_INVOICENAME, invoiceName);
		setResult(RESULT_OK, data);
		finish();
	}

	private void hideKeyBoard() {
		View view = getCurrentFocus();
		if (view != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Acts on the key's release, so pressing Enter in the field submits the same way the
		// confirm item does.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			setResultOKAndFinish();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("确定").setVisible(true).setIcon(R.drawable.ic_menu_ok).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				setResultOKAndFinish();
				return false;
			}
		}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.setResult(RESULT_CANCELED);
				finish();
				break;
			default:
				break;
		}
		// Always reports the item as unhandled and never calls super, so only home has any effect
		// here.
		return false;
	}
}

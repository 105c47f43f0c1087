/*
 * Lets the user apply a promotion code to the checkout request or remove the one already applied.
 * onCreate reads the CheckOutRequestInfo and CheckOutResponseInfo extras. It shows the used panel
 * when the request already has a code, and otherwise the entry panel with an optional ticket list.
 * Applying writes the trimmed code into the request and returns it under RESULT_PROMOTIONCODE with
 * RESULT_OK. Removing clears the code and shows the entry panel. After that, hasCanceledTicket
 * makes leaving return RESULT_OK with a null code instead of finishing with no result.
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
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.adapters.NeweggTicketListAdapter;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.CheckOutResponseInfo;
import com.bellelor.lib.util.ListViewUtil;
import com.bellelor.lib.util.StringUtil;

public class NeweggTicketSettingActivity extends BaseActivity {

	/** 传递promotionCode返回码 */
	public static final String RESULT_PROMOTIONCODE = "RESULT_PROMOTIONCODE";

	/** 传递CheckOutRequestInfo返回码 */
	public static final String RESULT_REQUESTINFO = "RESULT_REQUESTINFO";

	/**
	 * Changed in place by apply and remove; only its promotion code goes back to the caller.
	 */
	private CheckOutRequestInfo mCheckOutRequestInfo;

	private CheckOutResponseInfo mCheckOutResponseInfo;

	private EditText mTicketEditText;

	private TextView mAlertTextView;

	private ListView mTicketListView;

	private Button mUseButton;

	private View mUsedContainer;

	private View mUnUseContainer;

	/**
	 * Set by cancelUseNeweggTicket; goBack reads it to report the removal.
	 */
	private boolean hasCanceledTicket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newegg_ticket_list);

		mUsedContainer = findViewById(R.id.newegg_ticket_used_container);
		mUnUseContainer = findViewById(R.id.newegg_ticket_container);
		mTicketListView = (ListView) findViewById(R.id.newegg_ticket_list_listview);
		mTicketEditText = (EditText) findViewById(R.id.newegg_ticket_edittext_ticketnumber);
		mAlertTextView = (TextView) findViewById(R.id.newegg_ticket_textview_alert);
		mUseButton = (Button) findViewById(R.id.newegg_ticket_use_button);

		mUseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				useNeweggTicket();
			}
		});

		Intent intent = getIntent();
		mCheckOutRequestInfo = (CheckOutRequestInfo) intent
				.getSerializableExtra("INTNET_USE_TICKET_REQUESTINFO");

		mCheckOutResponseInfo = (CheckOutResponseInfo) intent
				.getSerializableExtra("INTNET_USE_TICKET_RESPONSEINFO");

		// If the RequestInfo contains promotion code, that means it already uses newegg ticket
		if (mCheckOutRequestInfo != null
				&& mCheckOutRequestInfo.getPromotionCode() != null) {
			// Both UI methods read mCheckOutResponseInfo and mCheckOutRequestInfo without null
			// checks, so the extras are needed here.
			setUsedTicketUI();
		} else {
			setUnuseTicketUI();
		}

	}

	private void setUsedTicketUI() {
		mUnUseContainer.setVisibility(View.GONE);
		mUsedContainer.setVisibility(View.VISIBLE);

		Button unUseButton = (Button) findViewById(R.id.img_newegg_ticket_unselect);
		unUseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelUseNeweggTicket();
			}
		});

		TextView useInfoTextView = (TextView) findViewById(R.id.txt_newegg_ticket_use_info);
		// The discount is shown as an absolute value, so a stored -20 is formatted as 20.
		useInfoTextView.setText(String.format("您成功使用了蛋券%s，金额：%s元",
				mCheckOutRequestInfo.getPromotionCode(), StringUtil
						.priceToString(Math.abs(mCheckOutResponseInfo
								.getSOAmountInfo()
								.getPromotionCodeDiscountAmount()))));
	}

	private void setUnuseTicketUI() {
		mUnUseContainer.setVisibility(View.VISIBLE);
		mUsedContainer.setVisibility(View.GONE);

		// Pre-fills the current code. After a cancel the code is null, and the field is cleared.
		mTicketEditText.setText(mCheckOutRequestInfo.getPromotionCode());

		// With no tickets, both the list and the alert text are hidden, leaving only the entry
		// field and button.
		if (mCheckOutResponseInfo.getNeweggTicketList() != null
				&& mCheckOutResponseInfo.getNeweggTicketList().size() > 0) {
			NeweggTicketListAdapter adapter = new NeweggTicketListAdapter(this,
					mCheckOutResponseInfo.getNeweggTicketList());
			mTicketListView.setAdapter(adapter);
			ListViewUtil.setListViewHeightBasedOnChildren(mTicketListView);
		} else {
			mTicketListView.setVisibility(View.GONE);
			mAlertTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Enter on key-up applies the typed code like the button, and the event still goes to
		// super.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			useNeweggTicket();
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onBackPressed() {
		goBack();
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			goBack();
			break;
		}

		// Returns true for every item without calling super.
		return true;
	}

	private void goBack() {
		// After a cancel, the result is RESULT_OK with a null code. Otherwise no result is set,
		// and the caller gets the default RESULT_CANCELED.
		if (hasCanceledTicket) {
			setResultOKAndFinish();
		} else {
			hideKeyBoard();
			finish();
		}
	}

	private void useNeweggTicket() {
		// Trimming turns "  AB12 " into "AB12", and a whitespace-only entry becomes empty and is
		// rejected.
		String promotionCode = mTicketEditText.getText().toString().trim();

		if (promotionCode == null || StringUtil.isEmpty(promotionCode)) {
			mTicketEditText.setError("请输入有效蛋券");
			mTicketEditText.requestFocus();
			mTicketEditText.setText(null);
		} else {
			// Overwrites any earlier code on the shared request before returning.
			mCheckOutRequestInfo.setPromotionCode(promotionCode);
			setResultOKAndFinish();
		}

	}

	private void cancelUseNeweggTicket() {
		hasCanceledTicket = true;
		// A null code is what onCreate treats as no ticket, and what setResultOKAndFinish returns.
		mCheckOutRequestInfo.setPromotionCode(null);
		setUnuseTicketUI();
	}

	private void setResultOKAndFinish() {
		// The keyboard is hidden before finish() so it does not stay open.
		hideKeyBoard();

		Intent data = new Intent();
		data.putExtra(RESULT_PROMOTIONCODE,
				mCheckOutRequestInfo.getPromotionCode());
		setResult(RESULT_OK, data);
		finish();

	}

	private void hideKeyBoard() {

		View focusedView = getCurrentFocus();

		// With no focused view there is no window token, so nothing is hidden.
		if (focusedView != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}

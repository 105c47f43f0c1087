/*
 * Lets the user apply or remove a discount ticket, held as a promotion code, on the current
 * checkout. The request and response of the last checkout arrive as serializable intent extras.
 * The response's tickets, plus the currently applied code, fill a tappable list, and a text field
 * accepts a typed code. Choosing a code writes it into the shared request and re-runs checkout on
 * a background task. Only a response without an error message returns RESULT_OK with the code
 * under RESULT_PROMOTIONCODE. Removing the code returns at once with a null code, and the home
 * arrow returns RESULT_CANCELED.
 */
package com.bellelor.app.activity.checkout;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.adapters.NeweggTicketListAdapter;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.CheckOutResponseInfo;
import com.bellelor.lib.entity.myaccount.NeweggTicketInfo;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NeweggTicketSetting extends BaseActivity implements AdapterView.OnItemClickListener {
	public static final String RESULT_PROMOTIONCODE = "RESULT_PROMOTIONCODE";
	public static final String RESULT_REQUESTINFO = "RESULT_REQUESTINFO";

	/**
	 * Shared by every action: tapping a row, typing a code or cancelling each writes its promotion
	 * code here before checkout is re-run or the result is returned.
	 */
	private CheckOutRequestInfo mCheckOutRequestInfo;
	private CheckOutResponseInfo mCheckOutResponseInfo;
	/**
	 * Holds the rows in the order the adapter shows them, so a tapped position indexes straight
	 * into this list.
	 */
	private List<NeweggTicketInfo> mNeweggTicketInfoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newegg_ticket_list);

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		mCheckOutRequestInfo = (CheckOutRequestInfo) intent.getSerializableExtra("INTNET_USE_TICKET_REQUESTINFO");
		mCheckOutResponseInfo = (CheckOutResponseInfo) intent.getSerializableExtra("INTNET_USE_TICKET_RESPONSEINFO");
		setNeweggTicketEditText();
		setNeweggTicketList();

		// When a code is already applied, no new code can be typed. The entry field is hidden and
		// the prompt asks the user to pick from the list, where setNeweggTicketList puts that code
		// when a response was supplied.
		if (mCheckOutRequestInfo!=null && mCheckOutRequestInfo.getPromotionCode() != null)
		{
			findViewById(R.id.newegg_ticket_edittext_ticketnumber).setVisibility(View.GONE);
			((TextView)findViewById(R.id.newegg_ticket_textview_alert)).setText("请选择列表中的蛋券");
		}
	}

	private void setNeweggTicketList() {

		if (mCheckOutResponseInfo != null) {

			// Built fresh and filled by copying, so inserting the applied code below leaves the
			// response's own ticket list untouched.
			mNeweggTicketInfoList = new ArrayList<NeweggTicketInfo>();
			List<NeweggTicketInfo> neweggTickInfoList = new ArrayList<NeweggTicketInfo>();
			neweggTickInfoList = mCheckOutResponseInfo.getNeweggTicketList();
			if (neweggTickInfoList != null && neweggTickInfoList.size() != 0) {
				mNeweggTicketInfoList.addAll(neweggTickInfoList);
				boolean isExist = false;
				// The match ignores case. With tickets [AB12, CD34], an applied "ab12" is found
				// and nothing is added, while "EF56" finds no match.
				for (NeweggTicketInfo tempTicketInfo : neweggTickInfoList) {
					if (tempTicketInfo.getPromotionCode() != null && mCheckOutRequestInfo.getPromotionCode() != null) {
						if (tempTicketInfo.getPromotionCode().equalsIgnoreCase(mCheckOutRequestInfo.getPromotionCode())) {
							isExist = true;
							break;
						}
					}
				}
				if (mCheckOutRequestInfo.getPromotionCode() != null && !isExist) {
					NeweggTicketInfo newTicketInfo = new NeweggTicketInfo();
					newTicketInfo.setPromotionCode(mCheckOutRequestInfo.getPromotionCode());
					if (mCheckOutResponseInfo.getSOAmountInfo() != null)
						newTicketInfo.setPromotionValue(mCheckOutResponseInfo.getSOAmountInfo().getPromotionCodeDiscountAmount());
					// An applied code missing from the response goes first. Its value is the
					// order's promotion-code discount when amount info exists. In the example
					// above the list becomes [EF56, AB12, CD34].
					mNeweggTicketInfoList.add(0, newTicketInfo);
				}
			} else if (mCheckOutRequestInfo.getPromotionCode() != null) {
				NeweggTicketInfo newTicketInfo = new NeweggTicketInfo();
				newTicketInfo.setPromotionCode(mCheckOutRequestInfo.getPromotionCode());
				if (mCheckOutResponseInfo.getSOAmountInfo() != null)
					newTicketInfo.setPromotionValue(mCheckOutResponseInfo.getSOAmountInfo().getPromotionCodeDiscountAmount());
				mNeweggTicketInfoList.add(newTicketInfo);
			}
			// An empty list means no tickets and no applied code. The prompt text is then hidden
			// rather than shown above an empty list.
			if (mNeweggTicketInfoList != null && mNeweggTicketInfoList.size() > 0) {
				ListView neweggTicketListView = (ListView) findViewById(R.id.newegg_ticket_list_listview);
				NeweggTicketListAdapter neweggTicketListAdapter = new NeweggTicketListAdapter(this, mNeweggTicketInfoList);
				neweggTicketListView.setAdapter(neweggTicketListAdapter);
                neweggTicketListView.setOnItemClickListener(this);

				// Size the list to its full content height
				int totalHeight = 0;
				for (int i = 0; i < neweggTicketListAdapter.getCount(); i++) {
					View listItem = neweggTicketListAdapter.getView(i, null, neweggTicketListView);
					// measure(0, 0) passes an UNSPECIFIED spec on both axes, so each row reports
					// its natural height.
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
				// Dividers sit only between rows: three rows of 60 px with a 2 px divider give 180
				// + 2 × 2 = 184 px.
				totalHeight += neweggTicketListView.getDividerHeight() * (neweggTicketListAdapter.getCount() - 1);
				ViewGroup.LayoutParams lp = neweggTicketListView.getLayoutParams();
				lp.height = totalHeight;
				neweggTicketListView.setLayoutParams(lp);
				neweggTicketListView.invalidate();
			}
			else{
                ((TextView)findViewById(R.id.newegg_ticket_textview_alert)).setVisibility(View.GONE);
            }
			// The items are built in onPrepareOptionsMenu, so invalidating makes the menu re-read
			// the applied code and show the matching item.
			invalidateOptionsMenu();
		}
	}

	private void setNeweggTicketEditText() {
		EditText neweggTicketEditText = (EditText) findViewById(R.id.newegg_ticket_edittext_ticketnumber);
		// Prefills the field with the applied code. A null code leaves it empty.
		neweggTicketEditText.setText(mCheckOutRequestInfo.getPromotionCode());
        neweggTicketEditText.requestFocus();
	}

	private void useNeweggTicket() {

		EditText neweggTicketEditText = (EditText) findViewById(R.id.newegg_ticket_edittext_ticketnumber);
		// Trimming makes a code of only spaces count as empty. The error path then clears the
		// field and leaves the request unchanged.
		String promotionCode = neweggTicketEditText.getText().toString().trim();

		if (promotionCode == null || StringUtil.isEmpty(promotionCode)) {
			neweggTicketEditText.setError("请输入有效蛋券");
            neweggTicketEditText.requestFocus();
			neweggTicketEditText.setText(null);
			return;
		}

		// The code is stored before the server checks it. If checkout reports an error, the
		// request keeps this code while the screen stays open.
		mCheckOutRequestInfo.setPromotionCode(promotionCode);
		requestCheckout();

	}

	private void cancelUseNeweggTicket() {
		// Removal is not checked with the server. The caller receives a null code under
		// RESULT_PROMOTIONCODE with RESULT_OK.
		mCheckOutRequestInfo.setPromotionCode(null);

		setResultOKAndFinish();
	}

	private void setResultOKAndFinish() {
		// The keyboard opened by focusing the field is hidden before the screen closes.
		hideKeyBoard();
		Intent data = new Intent();
		data.putExtra(RESULT_PROMOTIONCODE, mCheckOutRequestInfo.getPromotionCode());
		setResult(RESULT_OK, data);
		finish();
	}

	private void requestCheckout() {
		final ProgressDialog progressDialog = DialogUtil.getProgressDialog(NeweggTicketSetting.this, "正在验证蛋券数据，请稍候...");
		progressDialog.show();

		// Checkout runs off the main thread. Every caught failure (parse, I/O, service or business
		// exception) becomes a null result, which onPostExecute reports with a toast instead of
		// the error dialog.
		new AsyncTask<Void, Void, CheckOutResponseInfo>() {
			private Exception mException;

			@Override
			protected CheckOutResponseInfo doInBackground(Void... params) {
				try {
					CheckOutService checkOutService = new CheckOutService();
					return checkOutService.checkout(mCheckOutRequestInfo);
				} catch (JsonParseException e) {
					e.printStackTrace();
					mException = e;
				} catch (IOException e) {
					e.printStackTrace();
					mException = e;
				} catch (ServiceException e) {
					e.printStackTrace();
					mException = e;
				} catch (BizException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(CheckOutResponseInfo checkOutResponseInfo) {
				// Closed before any outcome is handled, whichever branch follows.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				if (checkOutResponseInfo != null) {
					// A response can arrive and still carry an error message. Only one without it
					// means the code was accepted.
					if (checkOutResponseInfo.getErrorMsg() != null) {
						handleError(checkOutResponseInfo.getErrorMsg().getCode(), checkOutResponseInfo.getErrorMsg().getDescription());
					} else {
						setResultOKAndFinish();
					}
				} else if (mException != null) {
					NeweggToast.show(NeweggTicketSetting.this, "蛋券验证失败，请检查网络后重试");
				} else {
					NeweggToast.show(NeweggTicketSetting.this, "你输入的蛋券无效，请输入有效的蛋券");
				}
			}
		}.execute();

	}

	private void handleError(final String errorCode, String errorMessage) {
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// errorCode is final so the listener can read it. The button dismisses the dialog
				// explicitly only for these two codes.
				if (errorCode != null && (errorCode.equals("713") || errorCode.equals("727"))) {
					dialog.dismiss();
				}

			}
		};
		AlertDialog dialog = DialogUtil.getOneButtonAlertDialog(this, "温馨提示", errorMessage, "确定", clickListener);
		// Showing a dialog on an activity that is already finishing can fail, so it is skipped
		// then.
		if (!isFinishing()) {
			dialog.show();
		}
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
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// Releasing Enter submits the typed code along the same path as the apply menu item.
			useNeweggTicket();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// A tapped ticket goes through the same server check as a typed code rather than being
		// returned directly.
		NeweggTicketInfo neweggTicketInfo = mNeweggTicketInfoList.get(position);
		mCheckOutRequestInfo.setPromotionCode(neweggTicketInfo.getPromotionCode());
		requestCheckout();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the menu is shown or invalidated, so clearing first keeps the two items
		// from being added again.
		if (menu != null) {
			menu.clear();
		}
		// Exactly one item is visible: the apply item while no code is set, and the cancel item
		// once one is.
		menu.add("使用蛋券抵扣").setVisible((mCheckOutRequestInfo == null || mCheckOutRequestInfo.getPromotionCode() == null)).setIcon(R.drawable.ic_menu_ok)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem menuItem) {
						useNeweggTicket();
						return false;
					}
				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("取消使用蛋券抵扣").setIcon(R.drawable.ic_menu_cancel).setVisible((mCheckOutRequestInfo == null || mCheckOutRequestInfo.getPromotionCode() == null) ? false : true)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem menuItem) {
						cancelUseNeweggTicket();
						return false;
					}
				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.setResult(RESULT_CANCELED);
				finish();
				break;
			default:
				break;
		}
		// Always reports the item as unhandled without calling super. Only home acts.
		return false;
	}
}

/*
 * Lets a signed-in customer void an order by picking a reason from a server-supplied list and
 * confirming. onCreate loads the reasons through a CBContentResolver, whose onLoaded fills the
 * list and refreshes the options menu. The confirm menu item stays hidden until a non-empty list
 * has arrived, which also ensures the adapter exists before cancelOrder reads the selection.
 * cancelOrder checks the customer, order number and chosen reason, asks for confirmation, then
 * shows a progress dialog held in mDialog and runs the void request on an AsyncTask. A status of 1
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.bellelor.app.activity.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.adapters.CancelOrderAdapter;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.myaccount.SOVoidReasonInfo;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

/**
 * This is CancelOrder activity
 * 
 */
public class CancelOrder extends BaseActivity {

	private ListView mReasonListView;

	private CancelOrderAdapter mCancelOrderAdapter;

	/**
	 * Set only when the query returns at least one reason; while it is null the confirm menu item
	 * stays hidden.
	 */
	private List<SOVoidReasonInfo> mSOVoidReasonInfoList;

	/**
	 * Runs the reason query and hands the result to onLoaded.
	 */
	private CBContentResolver<List<SOVoidReasonInfo>> mResolver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_order);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mReasonListView = (ListView) findViewById(android.R.id.list);

		// Loading starts at once; the list stays empty until onLoaded runs.
		setReasonList();
	}

	/**
	 * Sends a tracking tag for the cancel-reason page under the order category. It is called once
	 * per confirmed cancellation, before the void request, so it is sent whether or not that
	 * request succeeds.
	 */
	private void sendTechnicalPropertiesTag() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Https");

		techTag.setPageID("ADCancelReason");
		techTag.setCategoryID("ADMyOrder");

		techTag.sendTagRequest();

	}

	/**
	 * This method get and display reason list
	 */
	private void setReasonList() {

		mResolver = new CBContentResolver<List<SOVoidReasonInfo>>() {
			@Override
			public List<SOVoidReasonInfo> query() throws IOException,
					ServiceException, BizException {

				// Exceptions are not caught here; they go to the resolver.
				return new MyAccountService().getSOVoidReasonList();
			}

			@Override
			public void onLoaded(List<SOVoidReasonInfo> result) {
				// A null or empty result leaves the list and adapter unset, so the confirm item
				// stays hidden and cancelOrder cannot be reached.
				if (result != null && result.size() > 0) {
					mSOVoidReasonInfoList = result;

					mCancelOrderAdapter = new CancelOrderAdapter(CancelOrder.this,
							mSOVoidReasonInfoList);

					mReasonListView.setAdapter(mCancelOrderAdapter);
					// The adapter also receives item taps, and cancelOrder reads the chosen reason
					// back through getSelectedReason.
					mReasonListView.setOnItemClickListener(mCancelOrderAdapter);

					// Makes onPrepareOptionsMenu run again now that mSOVoidReasonInfoList is set,
					// so the confirm item becomes visible.
					invalidateOptionsMenu();
				}
			}

		};
		// Gives the observer the content root plus the ids of the reason container, loading and
		// error views, then attaches it to the resolver.
		ContentStateObserver observer = new ContentStateObserver();
		observer.setView(getWindow().getDecorView().findViewById(
				android.R.id.content), R.id.cancel_order_layout_reasoncontainer,
				R.id.loading, R.id.error);
		observer.setResolver(mResolver);

		mResolver.setVisible(true);
		// Called after the observer is attached, so the observer is already in place when the
		// query begins.
		mResolver.startQuery();
	}

	/**
	 * This method execute cancel order service
	 * 
	 * @param customerNumber
	 *            customer number
	 * @param soNumber
	 *            order number which need cancel
	 * @param reasonID
	 *            reason id which select by customer
	 * @param reasonDescription
	 *            reason description
	 */
	private void requestCancelOrderService(final String customerNumber,
			final int soNumber, final int reasonID,
			final String reasonDescription) {

		// The network call runs on a background thread; onPostExecute runs back on the UI thread,
		// where it dismisses mDialog and may finish the activity.
		new AsyncTask<Void, Void, CommonResultInfo>() {

			@Override
			protected CommonResultInfo doInBackground(Void... params) {
				try {

					// A ServiceException, JsonParseException or IOException is printed and becomes
					// a null result.
					return new MyAccountService().voidSO(customerNumber,
							soNumber, reasonID, reasonDescription);

				} catch (ServiceException e) {
					e.printStackTrace();
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(CommonResultInfo result) {
				// mDialog is assigned in the confirm handler just before this task starts; the
				// check covers its null starting value.
				if (mDialog != null) {
					mDialog.dismiss();
				}

				// Only status 1 counts as success: the caller gets RESULT_OK and the screen
				// closes. A null result or any other status only dismisses the dialog and leaves
				// the reason list open.
				if (result != null && result.getStatus() == AppConstant.STATUS_SUCCESS) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}.execute();

	}

	/**
	 * A ready-to-use ProgressDialog object.
	 */
	ProgressDialog mDialog = null;

	/**
	 * This method cancel order by reason and execute cancel service
	 */
	private void cancelOrder() {

		final String customerNumber = CustomerAccountManager.getInstance()
				.getCustomer().getId();
		// A missing SoOrderNumber extra defaults to 0, which the check below rejects.
		final int soNumber = getIntent().getExtras().getInt("SoOrderNumber", 0);
		// mCancelOrderAdapter is set by now, because the confirm item that leads here is visible
		// only after onLoaded created it.
		SOVoidReasonInfo selectedReasonInfo = mCancelOrderAdapter.getSelectedReason();

		// refuse to cancel if no reason is selected or customerNumber or soNumber info is missing
		if (selectedReasonInfo == null || customerNumber == null
				|| soNumber <= 0) {
			// One toast covers all three failures and does not say which one occurred.
			String message = getResources().getString(
					R.string.message_cancel_order_no_select);
			NeweggToast.show(CancelOrder.this, message);
			return;
		}

		// Copied into finals so the dialog listener and the AsyncTask can capture them.
		final int reasonID = selectedReasonInfo.getReasonID();
		final String reasonDescription = selectedReasonInfo.getReasonDescription();

		// Nothing is sent until the user accepts this confirmation dialog.
		AlertDialog itmeMenuDialog = DialogUtil.getConfirmAlertDialog(
				CancelOrder.this, "提示信息", getResources().getString(
						R.string.message_sure_cancel_order),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Kept in the field rather than a local so onPostExecute can dismiss it
						// when the request ends.
						mDialog = DialogUtil.getProgressDialog(
								CancelOrder.this, "正在作废...");
						mDialog.show();
						sendTechnicalPropertiesTag();
						requestCancelOrderService(customerNumber, soNumber,
								reasonID, reasonDescription);

					}
				});
		itmeMenuDialog.show();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow enabled in onCreate closes the screen without setting a result.
			finish();
			break;

		default:
			break;
		}

		return false;
	}

	/**
	 * The confirm item once it has been added, so later preparations reuse it.
	 */
	private MenuItem mConfirmItem;

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The item's visibility depends on whether a non-empty reason list has loaded, so it
		// appears only after onLoaded calls invalidateOptionsMenu.
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i) == mConfirmItem) {
				mConfirmItem.setVisible(mSOVoidReasonInfoList != null
						&& mSOVoidReasonInfoList.size() > 0);
				return true;
			}
		}
		mConfirmItem = menu.add("确认作废");
		mConfirmItem.setIcon(R.drawable.ic_menu_ok)
				.setVisible(
						mSOVoidReasonInfoList != null
								&& mSOVoidReasonInfoList.size() > 0)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						cancelOrder();

						// Returning false leaves the click unconsumed by this listener.
						return false;
					}

				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;

	}
}

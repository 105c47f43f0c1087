/*
 * The older shipping-address list, opened from MyAccount and MyAccountFragment ("previous
 * activity" MyAccount) and, for a result, from OrderPreview ("previous activity" OrderPreview, with
 * the checkout request under INTENT_SHIPPINGADDRESS_KEY). ShippingAddressSettingAdapter picks,
 * edits (ShippingAddressModify), deletes and sets the default address and calls
 * requestShippingAddressInfosList to reload; the add item opens ShippingAddressAdd. A child
 * screen's RESULT_OK carries RESULT_SHIPPINGADDRESS_ID and is passed on to OrderPreview; any other
 * result reloads the list.
 */
package com.bellelor.app.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.ui.adapters.ShippingAddressSettingAdapter;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

public class ShippingAddressSetting extends SherlockActivity {

	private static final int REQUEST_CODE_ADD = 2;
	private static final int MENU_ITEM_ADD = 1;

	private ListView mListView;
	private View mLoadingView;
	private TextView mEmptyView;
	private ShippingAddressSettingAdapter mAdapter;
	private String mCustomerId;
	private String mPreviousPage;
	private int mCurrentSelectedShippingAddressID;
	private int mShippingAddressCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shipping_address_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.shipping_address_list_title);

		mCustomerId = CustomerAccountManager.getInstance().getCustomer().getId();
		mPreviousPage = getIntent().getStringExtra("previous activity");
		CheckOutRequestInfo request = (CheckOutRequestInfo) getIntent().getSerializableExtra("INTENT_SHIPPINGADDRESS_KEY");
		if (request != null) {
			mCurrentSelectedShippingAddressID = request.getShippingAddressID();
		}
		mListView = (ListView) findViewById(R.id.shipping_address_list);
		mLoadingView = findViewById(R.id.loading);
		mEmptyView = (TextView) findViewById(R.id.shipping_address_empty);
		requestShippingAddressInfosList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ITEM_ADD, 0, R.string.shipping_address_add).setIcon(R.drawable.ic_menu_add_address)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == MENU_ITEM_ADD) {
			Intent intent = new Intent(this, ShippingAddressAdd.class);
			intent.putExtra("activity.myaccount.ShippingAddressInfoCount", mShippingAddressCount);
			intent.putExtra("previous activity", mPreviousPage);
			startActivityForResult(intent, REQUEST_CODE_ADD);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && "OrderPreview".equals(mPreviousPage)) {
			setResult(RESULT_OK, data);
			finish();
		} else if (resultCode != RESULT_CANCELED) {
			requestShippingAddressInfosList();
		}
	}

	public void requestShippingAddressInfosList() {
		mLoadingView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		new WebServiceAsyncTask<List<ShippingAddressInfo>>(this) {

			@Override
			protected List<ShippingAddressInfo> callService() throws IOException, JsonParseException, WebException {
				try {
					return new MyAccountService().getShippingAddressList(mCustomerId);
				} catch (ServiceException e) {
					throw new WebException(e.getResponseCode());
				}
			}

			@Override
			protected void runWithResult(List<ShippingAddressInfo> result) throws Exception {
				mLoadingView.setVisibility(View.GONE);
				mShippingAddressCount = result == null ? 0 : result.size();
				if (mShippingAddressCount == 0) {
					mEmptyView.setVisibility(View.VISIBLE);
				}
				if (mAdapter == null) {
					mAdapter = new ShippingAddressSettingAdapter(ShippingAddressSetting.this, result, mCustomerId,
							mPreviousPage, mCurrentSelectedShippingAddressID, ShippingAddressSetting.this);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.setDataSource(result);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(String errorMsg) {
				mLoadingView.setVisibility(View.GONE);
				NeweggToast.show(ShippingAddressSetting.this, errorMsg);
			}
		}.execute();
	}
}

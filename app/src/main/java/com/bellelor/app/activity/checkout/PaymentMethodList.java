/*
 * Fetches the pay types allowed for the checkout request passed in the launching intent and sorts
 * them into three groups: pay after arrival, online types whose id appears in the cached PaySec
 * list, and all other types. Each non-empty group is shown in its own list. onCreate reads the
 * request and starts the background query, and onLoaded fills the three list fields that
 * onItemClick later reads. Picking a row finishes with RESULT_OK, carrying the pay type id and an
 * online flag. Back and the home button finish with RESULT_CANCELED.
 */
package com.bellelor.app.activity.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.adapters.MyAccountPaymentListAdapter;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.framework.cache.CacheStore;
import com.bellelor.lib.BizException;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.client.PaySec;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式列表
 * 
 */
public class PaymentMethodList extends BaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * Result extra keys the caller reads after RESULT_OK: the chosen pay type id (int) and whether
	 * it is paid online (boolean).
	 */
	public static final String RESULT_PAYTYPE_ID = "RESULT_PAYTYPE_ID";

	public static final String RESULT_PAYTYPE_ISONLINE = "RESULT_PAYTYPE_ISONLINE";
	
	/**
	 * Group codes. 0 and 1 are compared against PayTypeInfo.getPayType(). 2 exists only on this
	 * screen. All three are also stored as ListView tags, which onItemClick switches on.
	 */
	private static final int PAY_TYPE_AFTERARRIVE = 0;

	private static final int PAY_TYPE_ONLINE = 1;

	private static final int PAY_TYPE_ALIPAY = 2;

	private CheckOutRequestInfo mCheckOutRequestInfo;

	private CBContentResolver<List<PayTypeInfo>> mResolver;

	/**
	 * These stay null until setPaymentTypeList runs on loaded data.
	 */
	private List<PayTypeInfo> mPayAfterArriveTypeList;
	
	private List<PayTypeInfo> mPayOnLineTypeList;
	
	private List<PayTypeInfo> mPayAliPayTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_payment_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The request supplies both the query parameters and the currently chosen pay type id used
        // to pick which row to select.
        mCheckOutRequestInfo = (CheckOutRequestInfo) getIntent().getSerializableExtra("INTENT_PAYMETHOD_KEY");
        
        requestPaymentListDataFromService();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each ListView's tag holds its group code, an autoboxed Integer set in
		// setPaymentTypeList, which tells which list the position indexes into.
		int payTypeCategory = (Integer) parent.getTag();
		
		PayTypeInfo info = null;
		boolean isOnline = false;
		
		switch (payTypeCategory) {
		case PAY_TYPE_AFTERARRIVE:
			info = mPayAfterArriveTypeList.get(position);
			isOnline = false;
			break;
		case PAY_TYPE_ONLINE:
			info = mPayOnLineTypeList.get(position);
			isOnline = true;
			break;
		case PAY_TYPE_ALIPAY:
			info = mPayAliPayTypeList.get(position);
			// Rows from the PaySec-backed group are reported as online, the same as the plain
			// online group.
			isOnline = true;
			break;
		default:
			break;
		}

		Intent i = new Intent();
		i.putExtra(RESULT_PAYTYPE_ID, info.getPayTypeId());
		i.putExtra(RESULT_PAYTYPE_ISONLINE, isOnline);
		setResult(RESULT_OK, i);
	    finish();
	}
    
    @Override
	public void onBackPressed() {
		// Marks the result as cancelled before the default back handling finishes the activity.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	/**
	 * Returns true when any PaySec cached under "NEWEGG_COM_PAYSEC" in the persistent store lists
	 * payTypeId among its supported ids. A missing or empty cache, or entries with null or empty
	 * id lists, give false. Example: cached ids [3, 7] with payTypeId 7 gives true, and 5 gives
	 * false.
	 */
	private boolean isAliPayValid(int payTypeId) {
		boolean result = false;
		List<PaySec> listPaySec = (List<PaySec>) CacheStore.persistentStore().get("NEWEGG_COM_PAYSEC");
		if(listPaySec != null && listPaySec.size() > 0) {
			for (PaySec paySec : listPaySec) {
				List<Integer> listPayID = paySec.getSupportPayIDs();
				if(listPayID != null && listPayID.size() > 0) {
					for (Integer payID : listPayID) {
						// payID is unboxed to int here, so the values compare numerically rather
						// than by reference.
						if (payID == payTypeId) {
							result = true;
						}
						if(result) break;
					}
				}
				if(result) break;
			}
		}
		
		return result;
	}
	
	/**
	 * Suppresses the warning caused by reading the static group constants through this.
	 */
	@SuppressWarnings("static-access")
	private void setPaymentTypeList(List<PayTypeInfo> payTypeList) {
		// The lists are rebuilt from scratch on every call, so a repeated load replaces the groups
		// rather than appending to them.
		mPayAfterArriveTypeList = new ArrayList<PayTypeInfo>();
		mPayAliPayTypeList = new ArrayList<PayTypeInfo>();
		mPayOnLineTypeList = new ArrayList<PayTypeInfo>();
		
		int selectedIdx = -1;
		int selectedTypeCategory = -1;
		
		for (int i = 0; i < payTypeList.size(); i++) {
			PayTypeInfo payTypeInfo = payTypeList.get(i);
			
			// payType 0 goes to after-arrival, and payType 1 with a PaySec-listed id goes to the
			// PaySec group. Everything else lands in the plain online group, including payType 1
			// without a PaySec entry and any other payType value.
			if(payTypeInfo.getPayType() == this.PAY_TYPE_AFTERARRIVE)
				mPayAfterArriveTypeList.add(payTypeInfo);
			else if(payTypeInfo.getPayType() == this.PAY_TYPE_ONLINE && isAliPayValid(payTypeInfo.getPayTypeId())) {
				mPayAliPayTypeList.add(payTypeInfo);
			}
			else {
				mPayOnLineTypeList.add(payTypeInfo);
			}
			
			// A stored id of 0 or less means nothing is chosen yet, so no list gets a selection.
			// For a match, the category starts as the raw payType and becomes PAY_TYPE_ALIPAY when
			// the id is PaySec-listed.
			if(mCheckOutRequestInfo.getPayTypeID() > 0 && payTypeInfo.getPayTypeId() == mCheckOutRequestInfo.getPayTypeID()) {
				selectedTypeCategory = payTypeInfo.getPayType();
				if(isAliPayValid(payTypeInfo.getPayTypeId())) {
					selectedTypeCategory = this.PAY_TYPE_ALIPAY;
				}
				selectedIdx = (selectedTypeCategory == this.PAY_TYPE_AFTERARRIVE ? mPayAfterArriveTypeList
						: selectedTypeCategory == this.PAY_TYPE_ALIPAY ? mPayAliPayTypeList : mPayOnLineTypeList).size() - 1;
			}
				
		}

		// Each section's views are made visible only when its group has rows. The three blocks
		// differ only in view ids, tag and header pieces.
		if(mPayAfterArriveTypeList.size() > 0) {
			View lineView = findViewById(R.id.payment_list_paytype_afterarrive_line);
			lineView.setVisibility(View.VISIBLE);

			TextView titleView = (TextView) findViewById(R.id.payment_list_textview_paytype_afterarrive);
			titleView.setVisibility(View.VISIBLE);
			titleView.getPaint().setFakeBoldText(true);
			
			ListView paymentAfterArriveListView = (ListView) findViewById(R.id.payment_list_listview_afterarrive);
			paymentAfterArriveListView.setVisibility(View.VISIBLE);
			paymentAfterArriveListView.setTag(this.PAY_TYPE_AFTERARRIVE);
			// The adapter receives the current pay type id along with the rows.
			MyAccountPaymentListAdapter paymentAfterArriveListAdapter = new MyAccountPaymentListAdapter(this, mPayAfterArriveTypeList, mCheckOutRequestInfo.getPayTypeID());
			paymentAfterArriveListView.setAdapter(paymentAfterArriveListAdapter);
			paymentAfterArriveListView.setOnItemClickListener(this);
			
			if(selectedTypeCategory == PAY_TYPE_AFTERARRIVE)
				paymentAfterArriveListView.setSelection(selectedIdx);
			
			// Sizes the list to the total height of all its rows so it shows every row without
			// scrolling itself; measure(0, 0) asks each row for its unconstrained size. Example: 3
			// rows of 60 px with a 1 px divider give 180 + 1 × 2 = 182.
			int totalHeight = 0;
			for (int i = 0; i < paymentAfterArriveListAdapter.getCount(); i++) {
				View listItem = paymentAfterArriveListAdapter.getView(i, null, paymentAfterArriveListView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			
			totalHeight += paymentAfterArriveListView.getDividerHeight() * (paymentAfterArriveListAdapter.getCount() - 1);
			
			ViewGroup.LayoutParams params = paymentAfterArriveListView.getLayoutParams();
			params.height = totalHeight;
			paymentAfterArriveListView.setLayoutParams(params);
			paymentAfterArriveListView.invalidate();
		}
		
		if(mPayAliPayTypeList.size() > 0) {
			View lineView = findViewById(R.id.payment_list_paytype_online_line);
			lineView.setVisibility(View.VISIBLE);
			
			// The PaySec group shares the online section title with the plain online group below.
			TextView titleView = (TextView) findViewById(R.id.payment_list_textview_paytype_online);
			titleView.setVisibility(View.VISIBLE);
			titleView.getPaint().setFakeBoldText(true);
			
			TextView messageView = (TextView) findViewById(R.id.payment_list_textview_paytype_alipaymessage);
			messageView.setVisibility(View.VISIBLE);
			
			ListView paymentAliPayListView = (ListView) findViewById(R.id.payment_list_listview_alipay);
			paymentAliPayListView.setVisibility(View.VISIBLE);
			paymentAliPayListView.setTag(this.PAY_TYPE_ALIPAY);
			MyAccountPaymentListAdapter paymentAliPayListAdapter = new MyAccountPaymentListAdapter(this, mPayAliPayTypeList, mCheckOutRequestInfo.getPayTypeID());
			paymentAliPayListView.setAdapter(paymentAliPayListAdapter);
			paymentAliPayListView.setOnItemClickListener(this);
			
			if(selectedTypeCategory == PAY_TYPE_ALIPAY)
				paymentAliPayListView.setSelection(selectedIdx);

			int totalHeight = 0;
			for (int i = 0; i < paymentAliPayListAdapter.getCount(); i++) {
				View listItem = paymentAliPayListAdapter.getView(i, null, paymentAliPayListView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			
			totalHeight += paymentAliPayListView.getDividerHeight() * (paymentAliPayListAdapter.getCount() - 1);

			ViewGroup.LayoutParams params = paymentAliPayListView.getLayoutParams();
			params.height = totalHeight;
			paymentAliPayListView.setLayoutParams(params);
			paymentAliPayListView.invalidate();
		}
		
		if(mPayOnLineTypeList.size() > 0) {
			// Unlike the PaySec block, this block shows the online title without the line above
			// it, and adds a web sub-title.
			TextView titleView = (TextView) findViewById(R.id.payment_list_textview_paytype_online);
			titleView.setVisibility(View.VISIBLE);
			titleView.getPaint().setFakeBoldText(true);
			
			TextView subTitleView = (TextView) findViewById(R.id.payment_list_textview_paytype_online_web);
			subTitleView.setVisibility(View.VISIBLE);
			subTitleView.getPaint().setFakeBoldText(true);
			
			TextView messageView = (TextView) findViewById(R.id.payment_list_textview_paytype_onlinemessage);
			messageView.setVisibility(View.VISIBLE);
			
			ListView paymentOnLineListView = (ListView) findViewById(R.id.payment_list_listview_online);
			paymentOnLineListView.setVisibility(View.VISIBLE);
			paymentOnLineListView.setTag(this.PAY_TYPE_ONLINE);
			MyAccountPaymentListAdapter paymentOnLineListAdapter = new MyAccountPaymentListAdapter(this, mPayOnLineTypeList, mCheckOutRequestInfo.getPayTypeID());
			paymentOnLineListView.setAdapter(paymentOnLineListAdapter);
			paymentOnLineListView.setOnItemClickListener(this);
			
			if(selectedTypeCategory == PAY_TYPE_ONLINE)
				paymentOnLineListView.setSelection(selectedIdx);

			int totalHeight = 0;
			for (int i = 0; i < paymentOnLineListAdapter.getCount(); i++) {
				View listItem = paymentOnLineListAdapter.getView(i, null, paymentOnLineListView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			
			totalHeight += paymentOnLineListView.getDividerHeight() * (paymentOnLineListAdapter.getCount() - 1);

			ViewGroup.LayoutParams params = paymentOnLineListView.getLayoutParams();
			params.height = totalHeight;
			paymentOnLineListView.setLayoutParams(params);
			paymentOnLineListView.invalidate();
		}
		
		// The spacer between the two online-related lists appears only when both have rows.
		if(mPayAliPayTypeList.size() > 0 && mPayOnLineTypeList.size() > 0) {
			View lineView = findViewById(R.id.payment_list_paytype_space_line);
			lineView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a resolver whose query() calls the web service with the checkout request and whose
	 * onLoaded receives the result. The observer is given the content root, the scroll view,
	 * loading and error view ids, and the resolver before the query starts.
	 */
	private void requestPaymentListDataFromService() {
		mResolver = new CBContentResolver<List<PayTypeInfo>>() {
			@Override
			public List<PayTypeInfo> query() throws JsonParseException, IOException, ServiceException, BizException {
				CheckOutService checkOutService = new CheckOutService();
				return checkOutService.getPayTypeList(mCheckOutRequestInfo);
			}

			@Override
			public void onLoaded(List<PayTypeInfo> payTypeList) {
				// A null result shows a toast saying the pay types could not be fetched and leaves
				// the lists unset.
				if (payTypeList == null) {
					NeweggToast.show(PaymentMethodList.this, "获取支付方式失败");
				} else {
					setPaymentTypeList(payTypeList);
				}
			}
		};
		ContentStateObserver observer = new ContentStateObserver();
		observer.setView(getWindow().getDecorView().findViewById(android.R.id.content),	R.id.payment_list_scrollview, R.id.loading, R.id.error);
		observer.setResolver(mResolver);
		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home returns RESULT_CANCELED just like back. Returning false leaves the item
			// unconsumed.
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
		return false;
	}
}

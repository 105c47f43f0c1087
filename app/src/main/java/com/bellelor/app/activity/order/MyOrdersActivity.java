/*
 * Hosts the order-history screen: after a login check it registers three local pay-result
 * receivers and builds a two-tab pager of MyOrdersListFragment pages tagged "15" and "14". Payment
 * results come back through onActivityResult, which turns each into a local broadcast for the
 * matching receiver; that receiver has been given the order's payment values by
 * setSelectedOrderInfo, and its success callback refreshes both tab fragments. Fragments report
 * totals through setOrderListCount, which rewrites tab titles, and share cached page data through
 * maps carried in each tab's arguments. The receivers are unregistered in onDestroy.
 */
package com.bellelor.app.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.view.Menu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.adapters.TabsAdapter;
import com.bellelor.lib.entity.checkout.PaymentInfoParams;
import com.bellelor.lib.entity.myaccount.OrderInfo;
import com.bellelor.lib.pay.bestpay.BestPayResultReceiver;
import com.bellelor.lib.pay.ccbpay.CCBPayResultReceiver;
import com.bellelor.lib.pay.uppay.UPPayAsyncTask;
import com.bellelor.lib.pay.uppay.UPPayResultReceiver;
import com.bellelor.lib.util.OMUtil;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Lint would suggest SparseArray for the Integer-keyed maps, but HashMap is Serializable and can
 * go into Intent extras, which a SparseArray cannot.
 */
@SuppressLint("UseSparseArrays")
public class MyOrdersActivity extends BaseActivity {
	/**
	 * Extra keys under which each tab's argument bundle carries the shared maps and that tab's
	 * search type.
	 */
	public static final String PARAMS_ORDER_LIST_DATA_MAP = "params_order_list_data_map";
	public static final String PARAMS_ORDER_LIST_COUNT_MAP = "params_order_list_count_map";
	public static final String PARAMS_ORDER_LIST_SEARCH_TYPE = "params_order_list_search_type";

	/**
	 * Wrap a count in tab titles, giving for example "(12)".
	 */
	private final Character LEFT_BRACKET = '(';
	private final Character RIGHT_BRACKET = ')';
	
	private TabPageIndicator mIndicator;
	private ViewPager mViewPager;
	private TabsAdapter mTabsAdapter;
	
	private UPPayResultReceiver mPayResultReceiver;
	private BestPayResultReceiver mBestPayResultReceiver;
	private CCBPayResultReceiver mCCBPayResultReceiver;
	
	/**
	 * Parsed from the selected tab's tag, so 15 or 14; it stays 0 until a tab is selected.
	 */
	private int mOrderListSearchType;
	/**
	 * Order total per search type (15 or 14), filled by setOrderListCount.
	 */
	private HashMap<Integer, Long> mOrderListCountMap = new HashMap<Integer, Long>();
	/**
	 * Cached list pages per search type; setOrderListData replaces the whole map.
	 */
	private HashMap<Integer, OrderListData> mOrderListDataMap = new HashMap<Integer, OrderListData>();
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.my_account_myorder);
		// Only when checkLogin returns true are the receivers and pager set up; otherwise those
		// fields stay null.
		if (checkLogin(MyOrdersActivity.this, MyOrdersActivity.class)) {
			initPayRecevier();
			initUI();
			
			// OM
			OMUtil.trackState(
					getString(R.string.om_state_my_account_order_three_month),
					getString(R.string.om_page_type_account_management),
					getString(R.string.om_page_type_account_management),
					getString(R.string.om_state_my_account),
					getString(R.string.om_state_my_account), null);
		}
	}
	
	/**
	 * Returns true without inflating anything, so this screen adds no menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both tab pages reload after the list fragment's request returns OK; a page not yet
		// created returns null and is skipped.
		if (requestCode == MyOrdersListFragment.REQUEST_CODE && resultCode == RESULT_OK) {
			if (mTabsAdapter.getFragment(0, R.id.pager) != null) {
				((MyOrdersListFragment) mTabsAdapter.getFragment(0, R.id.pager)).updateData();
			}
			if (mTabsAdapter.getFragment(1, R.id.pager) != null) {
				((MyOrdersListFragment) mTabsAdapter.getFragment(1, R.id.pager)).updateData();
			}
		} else if (requestCode == 4660) {// best pay
			// Turns the result code into the broadcast action the BestPayResultReceiver listens
			// for: 0 is "success", 1 "fail", 2 "cancel", and any other code, e.g. -1, also becomes
			// "fail".
			Intent intent = new Intent("com.bestpay.payResult");
			switch (resultCode) {
			case 0:// success
				intent.putExtra("pay_result", "success");
				break;
			case 1:// fail
				intent.putExtra("pay_result", "fail");
				break;
			case 2:// cancel
				intent.putExtra("pay_result", "cancel");
				break;
			default:// other
				intent.putExtra("pay_result", "fail");
				break;
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else if (requestCode == 17185){//CCB PAY
			// Same code-to-string mapping as above, sent to the action the CCBPayResultReceiver is
			// registered for.
			Intent intent = new Intent("com.ccbpay.payResult");
			switch (resultCode) {
			case 0:// success
				intent.putExtra("pay_result", "success");
				break;
			case 1:// fail
				intent.putExtra("pay_result", "fail");
				break;
			case 2:// cancel
				intent.putExtra("pay_result", "cancel");
				break;
			default:// other
				intent.putExtra("pay_result", "fail");
				break;
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}else if (data != null) {
			Intent intent = new Intent("com.unionpay.uppay.payResult");
			intent.putExtra("pay_result", data.getExtras().getString(
					"pay_result"));
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}
	
	/**
	 * Each non-null receiver gets its own PaymentInfoParams built from the same order, with
	 * shopping cart ID fixed at 0; a later call overwrites the values of the previous one.
	 */
	public void setSelectedOrderInfo(OrderInfo orderInfo) {
		if (mPayResultReceiver != null) {
			PaymentInfoParams paymentInfoParams = new PaymentInfoParams();
			paymentInfoParams.setSOID(orderInfo.getSONumber());
			paymentInfoParams.setShoppingCartID(0);
			paymentInfoParams.setPayTypeID(orderInfo.getPayTypeID());
			paymentInfoParams.setPayAmount(orderInfo.getPayAmount());
			mPayResultReceiver.setPaymentInfoParams(paymentInfoParams);
		}
		if (mBestPayResultReceiver != null) {
			PaymentInfoParams paymentInfoParams = new PaymentInfoParams();
			paymentInfoParams.setSOID(orderInfo.getSONumber());
			paymentInfoParams.setShoppingCartID(0);
			paymentInfoParams.setPayTypeID(orderInfo.getPayTypeID());
			paymentInfoParams.setPayAmount(orderInfo.getPayAmount());
			mBestPayResultReceiver.setPaymentInfoParams(paymentInfoParams);
		}
		if (mCCBPayResultReceiver != null) {
			PaymentInfoParams paymentInfoParams = new PaymentInfoParams();
			paymentInfoParams.setSOID(orderInfo.getSONumber());
			paymentInfoParams.setShoppingCartID(0);
			paymentInfoParams.setPayTypeID(orderInfo.getPayTypeID());
			paymentInfoParams.setPayAmount(orderInfo.getPayAmount());
			mCCBPayResultReceiver.setPaymentInfoParams(paymentInfoParams);
		}
	}
	
	private void initPayRecevier() {
		// Clearing old receivers first keeps a repeated call from leaving earlier instances
		// registered alongside the new ones.
		unregisterPayRecevier();
		
		IntentFilter ipf = new IntentFilter("com.unionpay.uppay.payResult");
		mPayResultReceiver = new UPPayResultReceiver(new UPPayAsyncTask.OnPaySuccess() {
			
			@Override
			public void handlePaySuccess() {
				// A page that has not been created yet returns null and is skipped; the existing
				// ones reload their lists.
				if (mTabsAdapter.getFragment(0, R.id.pager) != null) {
					((MyOrdersListFragment) mTabsAdapter.getFragment(0, R.id.pager)).updateData();
				}
				if (mTabsAdapter.getFragment(1, R.id.pager) != null) {
					((MyOrdersListFragment) mTabsAdapter.getFragment(1, R.id.pager)).updateData();
				}
			}
		});
		// Registered with LocalBroadcastManager, so only intents sent through it inside this app,
		// such as those from onActivityResult, reach the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(mPayResultReceiver, ipf);
		
		IntentFilter ipf2 = new IntentFilter("com.bestpay.payResult");
		mBestPayResultReceiver = new BestPayResultReceiver(new UPPayAsyncTask.OnPaySuccess() {
			
			@Override
			public void handlePaySuccess() {
				if (mTabsAdapter.getFragment(0, R.id.pager) != null) {
					((MyOrdersListFragment) mTabsAdapter.getFragment(0, R.id.pager)).updateData();
				}
				if (mTabsAdapter.getFragment(1, R.id.pager) != null) {
					((MyOrdersListFragment) mTabsAdapter.getFragment(1, R.id.pager)).updateData();
				}
			}
		});
		LocalBroadcastManager.getInstance(this).registerReceiver(mBestPayResultReceiver, ipf2);
		//CCB PAY
		if (mCCBPayResultReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mCCBPayResultReceiver);
			mCCBPayResultReceiver = null;
		}
		IntentFilter ipf3 = new IntentFilter("com.ccbpay.payResult");
		mCCBPayResultReceiver = new CCBPayResultReceiver(new UPPayAsyncTask.OnPaySuccess() {
			
			@Override
			public void handlePaySuccess() {
				if (mTabsAdapter.getFragment(0, R.id.pager) != null) {
					((MyOrdersListFragment) mTabsAdapter.getFragment(0, R.id.pager)).updateData();
				}
				if (mTabsAdapter.getFragment(1, R.id.pager) != null) {
					((MyOrdersListFragment) mTabsAdapter.getFragment(1, R.id.pager)).updateData();
				}
			}
		});
		LocalBroadcastManager.getInstance(this).registerReceiver(mCCBPayResultReceiver, ipf3);
	}
	
	private void unregisterPayRecevier() {
		// Any exception is swallowed so teardown never throws; a throw from an earlier unregister
		// skips the later ones.
		try {
			if (mPayResultReceiver != null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(mPayResultReceiver);
				mPayResultReceiver = null;
			}
			if (mBestPayResultReceiver != null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(mBestPayResultReceiver);
				mBestPayResultReceiver = null;
			}
			if (mCCBPayResultReceiver != null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(mCCBPayResultReceiver);
				mCCBPayResultReceiver = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from LocalBroadcastManager so no callback touches the adapter of a destroyed
		// activity.
		unregisterPayRecevier();
	}

	private void initUI() {
		mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mTabsAdapter = new TabsAdapter(this, mViewPager);
		
		// On each selection the chosen tab's TabInfo is replaced with one whose arguments hold the
		// maps as they are now and the selected tag as search type.
		mTabsAdapter.setOnSelectedListener(new TabsAdapter.OnSelectedLisenter() {
			
			@Override
			public void onSelected(List<TabsAdapter.TabInfo> mTabs, int position) {
				// The tag string is parsed, so "15" becomes 15; a non-numeric tag would throw
				// NumberFormatException.
				mOrderListSearchType = Integer.valueOf(mTabs.get(position).tag);
				
				// 15 = recent three months tab
				if (mOrderListSearchType == 15) {
					// OM
					OMUtil.trackState(
							getString(R.string.om_state_my_account_order_three_month),
							getString(R.string.om_page_type_account_management),
							getString(R.string.om_page_type_account_management),
							getString(R.string.om_state_my_account),
							getString(R.string.om_state_my_account), null);
				} else {
					// OM
					OMUtil.trackState(
							getString(R.string.om_state_my_account_order_all),
							getString(R.string.om_page_type_account_management),
							getString(R.string.om_page_type_account_management),
							getString(R.string.om_state_my_account),
							getString(R.string.om_state_my_account), null);
				}
				
				// The Intent serves only to build the Bundle returned by getExtras.
				Intent myIntent = new Intent();
				myIntent.putExtra(PARAMS_ORDER_LIST_DATA_MAP, mOrderListDataMap);
				myIntent.putExtra(PARAMS_ORDER_LIST_COUNT_MAP, mOrderListCountMap);
				myIntent.putExtra(PARAMS_ORDER_LIST_SEARCH_TYPE, mOrderListSearchType);
				TabsAdapter.TabInfo newTabInfo = new TabsAdapter.TabInfo(mTabs.get(position).title,
						mTabs.get(position).tag, MyOrdersListFragment.class, myIntent.getExtras());
				mTabs.set(position, newTabInfo);
			}
		});
		
		// Initial arguments are built before any selection, so both tabs start with search type 0
		// until onSelected replaces their entries.
		Intent myIntent = new Intent();
		myIntent.putExtra(PARAMS_ORDER_LIST_DATA_MAP,mOrderListDataMap);
		myIntent.putExtra(PARAMS_ORDER_LIST_COUNT_MAP,mOrderListCountMap);
		myIntent.putExtra(PARAMS_ORDER_LIST_SEARCH_TYPE,mOrderListSearchType);
		// The tags "15" and "14" must match the numbers parsed in onSelected and the keys used in
		// setOrderListCount, or titles and search types won't line up.
		mTabsAdapter.addTab(getString(R.string.my_orders_recent_three_months),"15", MyOrdersListFragment.class, myIntent.getExtras());
		mTabsAdapter.addTab(getString(R.string.my_orders_all), "14", MyOrdersListFragment.class, myIntent.getExtras());
		// Bound after both tabs are added, so the indicator has both of them to draw.
		mIndicator.setViewPager(mViewPager);
	}
	
	/**
	 * Later tab selections pass this map into the rebuilt tab arguments.
	 */
	public void setOrderListData(HashMap<Integer, OrderListData> orderListDataMap) {
		mOrderListDataMap = orderListDataMap;
	}
	
	/**
	 * Stores the total, then for types 15 and 14 appends it to the base label; with type 15 and 12
	 * orders the title becomes the recent-three-months string followed by "(12)". Other types are
	 * only stored.
	 */
	public void setOrderListCount(int orderListSearchType, long orderListCount) {
		mOrderListCountMap.put(orderListSearchType, orderListCount);
		
		switch (orderListSearchType) {
		case 15:
        	String labelThreeMonthWithCount = getString(R.string.my_orders_recent_three_months) + LEFT_BRACKET + orderListCount + RIGHT_BRACKET;
        	mTabsAdapter.setPageTitle("15", labelThreeMonthWithCount);
			break;
		case 14:
        	String labelAllMonthWithCount = getString(R.string.my_orders_all) + LEFT_BRACKET + orderListCount + RIGHT_BRACKET;
        	mTabsAdapter.setPageTitle("14", labelAllMonthWithCount);
			break;
		}
		// Runs for every type so the indicator redraws any title changed above.
		mIndicator.notifyDataSetChanged();
	}
	
	/**
	 * Serializable holder for one search type's cached list, the page number and the orders, so it
	 * can travel inside the map put into tab arguments.
	 */
	public static class OrderListData implements Serializable {
		/**
		 * Fixed serial version keeps serialized instances readable as long as the fields stay
		 * compatible.
		 */
		private static final long serialVersionUID = 2452407613665610929L;
		private int mCurrentPageNumber;
		private Collection<OrderInfo> mOrderList;
		
		public int getCurrentPageNumber() {
			return mCurrentPageNumber;
		}
		public void setCurrentPageNumber(int currentPageNumber) {
			mCurrentPageNumber = currentPageNumber;
		}
		
		public Collection<OrderInfo> getOrderList() {
			return mOrderList;
		}
		public void setOrderList(Collection<OrderInfo> orderList) {
			mOrderList = orderList;
		}
		
	}
}

/*
 * Shows the signed-in customer's online-service message history as a paged list and opens a
 * thread's detail screen when a row is tapped. onCreate builds the resolver, adapter and scroll
 * listener in getData, then creates mHandler, which receives each page result that the resolver's
 * query posts. The adapter runs the query, and the scroll listener receives the same resolver.
 * Each query asks for the page in mCurrentPageNumber and advances it only when a non-empty page
 * arrives. A successful load also sends a local polling broadcast with a count of zero.
 */
package com.bellelor.app.activity.onlineservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.product.EmailInfo;
import com.bellelor.lib.entity.product.EmailInfoData;
import com.bellelor.lib.entity.product.EmailInfoRequestData;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

/**
 * 
 * Online Service History List
 * 
 */
public class OnlineServiceHistoryListActivity extends BaseActivity {

	/**
	 * Rows requested per page; the adapter scroll listener keeps asking for the next page of this
	 * size.
	 */
	protected static final int PAGE_SIZE = 20;

	/**
	 * Page index for the next request; it starts at 0 and is advanced only inside query.
	 */
	protected int mCurrentPageNumber;

	private CBCollectionResolver<List<EmailInfo>> mResolver;
	private OnlineServiceListAdapter mAdapter;
	private Handler mHandler;
	private ListView mListView;

	private static final int MSG_ID_RETURN_DATA = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_service_history);

		getData();

		// Only MSG_ID_RETURN_DATA is handled, and only a missing result or a null list switches to
		// the empty layout. A non-null but empty list leaves the list view in place.
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_ID_RETURN_DATA:
					EmailInfoData data = (EmailInfoData) msg.obj;

					if (data == null || data.getEmailInfo() == null) {
						showEmptyView();
					}

				}

				// Returning false marks the message as not handled by this callback, so the
				// Handler's own handleMessage also runs.
				return false;
			}
		});
		
		OMUtil.trackState(getString(R.string.om_state_onlineservicehistory), getString(R.string.om_page_type_helpcenter), 
							getString(R.string.om_state_onlineservice), getString(R.string.om_state_onlineservice),
							getString(R.string.om_state_onlineservice), null);
	}

	protected void showEmptyView() {
		// The message can arrive after the activity has begun to close, so the view changes are
		// skipped then.
		if (isFinishing() || isActivityDestroyed()) {
			return;
		}

		findViewById(R.id.content).setVisibility(View.GONE);
		findViewById(R.id.loading).setVisibility(View.GONE);
		findViewById(R.id.error).setVisibility(View.GONE);

		findViewById(R.id.online_service_history_empty_layout).setVisibility(
				View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void getData() {

		mResolver = new CBCollectionResolver<List<EmailInfo>>() {

			@Override
			public HasCollection<List<EmailInfo>> query()
					throws IOException, ServiceException {
				EmailInfoRequestData requestData = new EmailInfoRequestData();
				requestData.setCustomerID(CustomerAccountManager.getInstance()
						.getCustomer().getId());
				requestData.setPageIndex(mCurrentPageNumber);
				requestData.setPageSize(PAGE_SIZE);

				ProductService service = new ProductService();
				EmailInfoData data = service.getEmailInfo(requestData);

				// A page counts as loaded only when it has at least one item and page info;
				// otherwise the page number stays put and the next query asks for the same page
				// again.
				if (data != null && data.getEmailInfo() != null
						&& data.getEmailInfo().size() > 0
						&& data.getPageInfo() != null) {
					
					// Sends ACTION_POLLING_ALARM locally with a new-message count of 0, the same
					// action the polling receiver sends with its own count.
					Intent intent = new Intent(OnlineServicePollingBroadcastReceiver.ACTION_POLLING_ALARM);
					intent.putExtra(OnlineServicePollingBroadcastReceiver.PARAMS_POLLING_ALARM_NEW_MSG_NUM, 0);
					LocalBroadcastManager.getInstance(OnlineServiceHistoryListActivity.this).
							sendBroadcast(intent);
					
					// For example, if the server returns page 0, the next scroll-triggered query
					// asks for page 1.
					mCurrentPageNumber = data.getPageInfo()
							.getPageNumber() + 1;
				}

				// The raw result, null included, is posted so the handler can decide whether to
				// show the empty layout.
				Message msg = new Message();
				msg.what = MSG_ID_RETURN_DATA;
				msg.obj = data;
				mHandler.sendMessage(msg);

				return data;
			}

		};
		mAdapter = new OnlineServiceListAdapter(this);

		mListView = (ListView) findViewById(R.id.content);
		mListView.setAdapter(mAdapter);

		// Links the adapter's state to the activity's content view; it is held only in this local
		// variable.
		CollectionStateObserver mCollectionStateObserver = new CollectionStateObserver();
		mCollectionStateObserver.setActivity(this, R.id.content);
		mCollectionStateObserver.setAdapters(mAdapter);

		mAdapter.startQuery(mResolver);

		mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter,
				mResolver));

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each adapter item is a whole list of EmailInfo, and the detail screen receives
				// the mail number of its first entry.
				if (mAdapter.getItem(position) != null) {
					Intent intent = new Intent(
							OnlineServiceHistoryListActivity.this,
							OnlineServiceDetailActivity.class);

					intent.putExtra("params_online_service_email_number",
							mAdapter.getItem(position).get(0).getMailNumber());
					
					startActivity(intent);
				}
			}

		});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is told the screen is visible from onResume until onStop.
		mAdapter.setVisible(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mAdapter.setVisible(false);
	}
	
	@Override
	protected void onRestart() {
		// Redraws the existing rows when the activity comes back from being stopped.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		super.onRestart();
	}
}

/*
 * Shows the online customer-service menu, where each question category opens a detail screen with
 * its own type code and a history entry carries a badge with the number of new replies. After a
 * login check, onCreate either takes a count handed over by the polling alarm intent or asks the
 * server through a background task, using a cached start time. Counts reach the badge through
 * setNumLayout, either directly or through a local "ACTION_POLLING_ALARM" broadcast that the inner
 * receiver handles. The receiver is registered in onResume and unregistered in onDestroy, so
 * broadcasts that arrive while it is registered update the badge.
 */
package com.bellelor.app.activity.onlineservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.myaccount.MyAccountActivity;
import com.bellelor.app.activity.myaccount.MyProductsActivity;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.product.EmailResultData;
import com.bellelor.lib.entity.product.NewEmailInfoRequestData;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class OnlineServiceActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Cache key for the time of the last successful count fetch, stored as "yyyy-MM-dd HH:mm:ss"
	 * and sent as the start date of the next request.
	 */
	public static final String CACHE_NEW_EMAIL_TIME = "cache_new_email_time";
	
	private LinearLayout mProductTypeContainer, mMarketTypeContainer,mOtherTypeContainer,
						 mSerivceTypeContainer,mShippingTypeContainer,mOrderTypeContainer,mSuggestionTypeContainer,mHistoryListContainer;
	private TextView mHistoryNum;
	
	/**
	 * One receiver instance for the whole activity life, so the same object registered in onResume
	 * is the one unregistered in onDestroy.
	 */
	private OnlineServiceNumReceiver mReceiver = new OnlineServiceNumReceiver();
	private ScrollView mScrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_service);
		// When checkLogin returns false, none of the view fields are looked up and no count is
		// fetched, so the rest of this block depends on a logged-in customer.
		if(checkLogin(this,OnlineServiceActivity.class)){
			findView();
			// A positive count from the polling alarm is shown as it is and skips the server
			// request; a missing extra or a count of zero falls through to the fetch.
			if(getIntent().getExtras() != null && getIntent().getIntExtra("params_polling_alarm_new_msg_num", 0) > 0){
				int num = getIntent().getIntExtra("params_polling_alarm_new_msg_num", 0);
				setNumLayout(num);
				// scroll down to the history entry showing the new message count
				mScrollView.post(new Runnable() {                    
			         @Override
						public void run() {
			        	 mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			         }
			    });
			}else{
				// Asynchronous; the badge stays as the layout defines it until the task posts a
				// count.
				getNewMailNumber();
			}
			
			//add an event for umeng
			UMengEventUtil.addEvent(this, R.string.event_id_mobilecs);
			
			OMUtil.trackState(
					getString(R.string.om_state_onlineservice),
					getString(R.string.om_page_type_helpcenter),
					getString(R.string.om_state_onlineservice),
					getString(R.string.om_state_onlineservice),
					getString(R.string.om_state_onlineservice),
					null);
		}
	}
	
	@Override
	protected void onResume() {
		// Listens only on the app-local broadcast manager, so only senders inside the app, such as
		// getNewMailNumber, reach the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver((mReceiver),new IntentFilter("ACTION_POLLING_ALARM"));
		super.onResume();
	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setSupportMenu(menu);
		this.getSupportMenuInflater().inflate(R.menu.online_service_menu,
				menu);
		
		// Hides the first item of the inflated menu on devices that report no phone radio, such as
		// tablets without telephony.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int type = tm.getPhoneType();
		if(type == TelephonyManager.PHONE_TYPE_NONE){
			menu.getItem(0).setVisible(false);
		}
		return true;
	}
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_item_home:				
			// Before going home, writes a marker string into a private preference file, then opens
			// HomeActivity with pager position 1.
			SharedPreferences preferences1;
            SharedPreferences.Editor sharedata;
            preferences1 = getSharedPreferences("productdetail sharedpreference",MODE_PRIVATE);
            sharedata = preferences1.edit();
            sharedata.putString("from productdetail","productdetail");
            sharedata.commit();
			Intent intent = new Intent(this,HomeActivity.class);
			intent.putExtra("params_view_pager_position", 1);
			this.startActivity(intent);
			break;
		case R.id.menu_item_cart:
			IntentUtil.deliverToNextActivity(this, MyCartActivity.class);
			break;
		case R.id.menu_item_myaccount:
			IntentUtil.deliverToNextActivity(this, MyAccountActivity.class);
			break;
		case R.id.menu_item_myproduct:
			IntentUtil.deliverToNextActivity(this, MyProductsActivity.class);
			break;
		case R.id.menu_item_call:
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			int type = tm.getPhoneType();
			// Checks the phone type again because the menu item can still be reached; the dial
			// intent only opens the dialer with the configured number and does not place the call.
			if(type != TelephonyManager.PHONE_TYPE_NONE){
				Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.about_phone_url)));
				startActivity(intent1);
			}
			// The call-center event is logged even when no dial intent was started.
			UMengEventUtil.addEvent(this, getString(R.string.event_id_call_center));
			break;
		}
    	
		// Always reports the item as handled, including ids not in the switch.
		return true;
    }
    
    private void getNewMailNumber(){
    	AsyncTask<Void, Void, EmailResultData> asyncTask = new AsyncTask<Void, Void, EmailResultData>() {
			@Override
			protected EmailResultData doInBackground(Void... params) {
				// Runs on the worker thread; the cached value is the time written by the last
				// successful onPostExecute.
				String lastUpdateTime = (String)NeweggFileCache.getInstance().get(CACHE_NEW_EMAIL_TIME);
				
				// With no cached time, the request starts one calendar month before the current
				// moment, so a first visit counts the replies from the past month.
				if(StringUtil.isEmpty(lastUpdateTime)){
					SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.MONTH, -1);
					lastUpdateTime = simpleDateFormat.format(calendar.getTime());
				}
				
				NewEmailInfoRequestData requestData = new NewEmailInfoRequestData();
				requestData.setCustomerID(CustomerAccountManager.getInstance().getCustomer().getId());
				requestData.setStartDate(lastUpdateTime);
				ProductService service = new ProductService();
				try {
					// Any of the three failures is only logged and ends in a null result, which
					// onPostExecute ignores, leaving both badge and cache unchanged.
					return service.getNewEmailNum(requestData);
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(EmailResultData result) {
				if (null!= result) {
					//notify the broadcast receiver
					Intent intent = new Intent("ACTION_POLLING_ALARM");
                    intent.putExtra("params_polling_alarm_new_msg_num", result.getNewEmailNum());
                    // The activity's own receiver also gets this broadcast while it is registered,
                    // so the badge can be set twice with the same number.
                    LocalBroadcastManager.getInstance(OnlineServiceActivity.this).sendBroadcast(intent);
                    
                    //cache the current time
                    SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    // The cache is advanced only after a successful reply, so a failed request
                    // keeps the old start time and no new replies are skipped.
                    NeweggFileCache.getInstance().put(CACHE_NEW_EMAIL_TIME, simpleDateFormat.format(Calendar.getInstance().getTime()));
					setNumLayout(result.getNewEmailNum());
					super.onPostExecute(result);
				}
			}
		};
		execute(asyncTask);
    }
    
    
    private void findView() {
		mScrollView = (ScrollView) findViewById(R.id.online_service_scrollview);
		mProductTypeContainer = (LinearLayout) findViewById(R.id.online_service_type_product);
        mMarketTypeContainer = (LinearLayout) findViewById(R.id.online_service_type_market);
    	mOrderTypeContainer = (LinearLayout) findViewById(R.id.online_service_type_order);
    	mShippingTypeContainer = (LinearLayout) findViewById(R.id.online_service_type_shipping);
    	mSerivceTypeContainer = (LinearLayout) findViewById(R.id.online_service_type_service);
    	mSuggestionTypeContainer = (LinearLayout) findViewById(R.id.online_service_type_suggestion);
        mOtherTypeContainer = (LinearLayout) findViewById(R.id.online_service_type_other);
        mHistoryListContainer = (LinearLayout) findViewById(R.id.online_service_history_list);
        mHistoryNum = (TextView) findViewById(R.id.online_service_history_num);

    	
    	mProductTypeContainer.setOnClickListener(this);
    	mMarketTypeContainer.setOnClickListener(this);
    	mOrderTypeContainer.setOnClickListener(this);
    	mShippingTypeContainer.setOnClickListener(this);
    	mSerivceTypeContainer.setOnClickListener(this);
    	mSuggestionTypeContainer.setOnClickListener(this);
    	mOtherTypeContainer.setOnClickListener(this);
        mHistoryListContainer.setOnClickListener(this);
	}
    
    
    @Override
	public void onClick(View v) {
    	if(v.getId() == R.id.online_service_history_list){
    		Intent intent = new Intent(this,OnlineServiceHistoryListActivity.class);
        	startActivity(intent);
    	}else{
    		// Starts at 0, so an id not listed below opens the detail screen with the same type as
    		// the product category.
    		int type = 0;
    		switch(v.getId()){
        	case R.id.online_service_type_product:
        		type = 0;
        		break;
        	case R.id.online_service_type_market:
        		type = 1;
        		break;
        	case R.id.online_service_type_order:
        		type = 2;
        		break;
        	case R.id.online_service_type_shipping:
        		type = 3;
        		break;
        	case R.id.online_service_type_service:
        		type = 4;
        		break;
        	case R.id.online_service_type_suggestion:
        		type = 5;
        		break;
        	case R.id.online_service_type_other:
        		type = 6;
        		break;
    		}	
        	// Each category maps to a fixed code from 0 to 6, passed as
        	// "params_online_service_type"; for example, the shipping container sends 3.
        	Intent intent = new Intent(this, OnlineServiceDetailActivity.class);
    		intent.putExtra("params_online_service_type", type);
    		startActivity(intent);
    	}
    	

	}
    
    @Override
    protected void onDestroy() {
    	LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    	super.onDestroy();
    }
    
    private class OnlineServiceNumReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null && intent.getExtras() != null){
				// The extra is unboxed from the bundle with no default value, so every sender of
				// this action has to include it.
				int num = (Integer) intent.getExtras().get("params_polling_alarm_new_msg_num");
				setNumLayout(num);
			}
			
		}
    	
    }
    
    public void setNumLayout(int num){
    	// A count of 3 shows the text "3"; zero or a negative count hides the view completely
    	// (GONE), so it takes no space in the layout.
    	if(num > 0){
			mHistoryNum.setVisibility(View.VISIBLE);
			mHistoryNum.setText("" + num);
		}else{
			mHistoryNum.setVisibility(View.GONE);
		}
    }
}

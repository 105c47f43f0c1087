/*
 * Handles the polling alarm for online-service messages and asks the server how many new messages
 * the signed-in customer has. After checking the action and the login, it schedules the next alarm
 * through OnlineServicePollingUtil.repeat and then queries in an AsyncTask. Messages are counted
 * from a start time kept in the file cache under "cache_new_email_time", or from one month back
 * when none is cached. A non-zero count moves that start time to now and is sent as a local
 * ACTION_POLLING_ALARM broadcast for the app's screens.
 */
package com.bellelor.app.activity.onlineservice;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonParseException;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.product.EmailResultData;
import com.bellelor.lib.entity.product.NewEmailInfoRequestData;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class OnlineServicePollingBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Intent extra carrying the count of new messages; the history list sends 0 under it after a
	 * successful load.
	 */
	public static final String PARAMS_POLLING_ALARM_NEW_MSG_NUM = "params_polling_alarm_new_msg_num";

    public static final String ACTION_POLLING_ALARM = "ACTION_POLLING_ALARM";

	public static final int NOTIFICATION_ID = 2;
    
    @SuppressLint("NewApi")
	@Override
    public void onReceive(final Context context, Intent intent) {
    	
    	// Only the alarm action from OnlineServicePollingUtil is handled, compared without regard
    	// to case.
    	if (!intent.getAction().equalsIgnoreCase(OnlineServicePollingUtil.ONLINE_SERVICE_ALARM_ACTION)) {
    		return;
    	}
    	
    	// not login
    	CustomerInfo customerInfo = CustomerAccountManager.getInstance().getCustomer();
    	// Without a signed-in customer nothing is rescheduled, so polling stops here.
    	if (customerInfo == null) {
    		return;
    	}
    	
    	// set next alarm,after check login
		OnlineServicePollingUtil.repeat(context);

    	AsyncTask<Void, Void, EmailResultData> task = new AsyncTask<Void, Void, EmailResultData>() {

			@Override
			protected EmailResultData doInBackground(Void... params) {
				EmailResultData resultData = null;
				
				String startDate = (String) NeweggFileCache.getInstance()
						.get("cache_new_email_time");

				if (StringUtil.isEmpty(startDate)) {
					startDate = getMonthBeforeTime();
				}
				
				NewEmailInfoRequestData requestData = new NewEmailInfoRequestData();

				CustomerInfo currentCustomer = CustomerAccountManager.getInstance()
						.getCustomer();
				// The login is checked again on the worker thread because the customer may sign
				// out between onReceive and the query.
				if (currentCustomer == null) {
					return null;
				}
				requestData.setCustomerID(currentCustomer.getId());
				requestData.setStartDate(startDate);
				
				ProductService productService = new ProductService();

				// Parse, I/O and service errors are logged and leave the result null, so
				// onPostExecute sends nothing and keeps the cached start time.
				try {
					resultData = productService.getNewEmailNum(requestData);
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				
				return resultData;
			}

			@Override
			protected void onPostExecute(EmailResultData result) {
				// The stored start time moves forward only when new messages are found, so polls
				// with no news keep counting from the older time.
				if (result == null || result.getNewEmailNum() == 0) {
					return;
				}
				
				String currentTime = getCurrentTime();
				NeweggFileCache.getInstance().put("cache_new_email_time", currentTime);
				
				Intent intent = new Intent(ACTION_POLLING_ALARM);
				intent.putExtra(PARAMS_POLLING_ALARM_NEW_MSG_NUM, result.getNewEmailNum());
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				
				super.onPostExecute(result);
			}
    		
		};

		// From Honeycomb on, executeOnExecutor lets this task run alongside other AsyncTasks;
		// older platforms lack that method and use execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	/**
	 * Calendar.add rolls the year when needed, so stepping back one month from January gives
	 * December of the year before.
	 */
	protected String getMonthBeforeTime() {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);// decrease the month
		return format.format(calendar.getTime());
	}

	/**
	 * Uses the same "yyyy-MM-dd HH:mm:ss" pattern as getMonthBeforeTime, so the cached value and
	 * the fallback have one shape.
	 */
	protected String getCurrentTime() {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		return format.format(calendar.getTime());
	}

    
}

/*
 * Schedules the online-service polling alarm with a doubling back-off and remembers the last
 * interval per customer in the file cache. start cancels any pending alarm and schedules the first
 * one for a signed-in customer. repeat, called by the receiver each time the alarm fires, doubles
 * the cached interval until it reaches the maximum. The AlarmManager and PendingIntent are kept in
 * static fields shared by schedule and cancel.
 */
package com.bellelor.app.activity.onlineservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.onlineservice.OnlineServiceAlarmCache;

import java.util.Calendar;
import java.util.Locale;

public class OnlineServicePollingUtil {
    /**
     *  Action for broadcast
     */
    public static final String ONLINE_SERVICE_ALARM_ACTION = "com.bellelor.app.service.intent.action.online_service_alarm";
    /**
     * File-cache key for the OnlineServiceAlarmCache that holds the customer id and the last
     * interval.
     */
    public static final String ONLINE_SERVICE_ALARM_CACHE_KEY = "online_service_alarm_cache_key";
    /**
     * When true, start, repeat and cancel write timestamped log lines.
     */
    public static final boolean DEBUG = true;
    /**
     * Interval in seconds before the first alarm.
     */
    public static final int SECOND_INIT_INTERVAL = 120;
    /**
     * 1920 seconds; once the cached interval reaches it, repeat cancels instead of scheduling
     * again.
     */
    public static final int SECOND_MAX_INTERVAL = 32 * 60;
    public static final int SECOND_STEP = 2;
    private static AlarmManager alarm;
    private static PendingIntent pendingIntent;
    
    /**
     *  Turn on a alarm
     * @param context
     * @param timeInterval the seconds until the alarm
     */
    public static void schedule(Context context, int timeInterval){
        Intent intent = new Intent(ONLINE_SERVICE_ALARM_ACTION);
        // Manifest receivers only get broadcasts addressed to this package (Android 8 and later).
        intent.setPackage(context.getPackageName());
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this
        // action, so only the newest alarm intent stays valid.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if(alarm == null) {
        	alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        }
        
        // RTC_WAKEUP fires at wall-clock time and can wake the device. The largest interval, 1920
        // seconds times 1000, still fits in an int.
        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeInterval * 1000, pendingIntent);
    }

    /**
     *  Start the pooling of online service
     * @param context
     */
    public static void start(Context context) {
    	start(context, SECOND_INIT_INTERVAL);
    }
    
    public static void start(Context context, int secondInterval) {
    	if(DEBUG) {
    		Log.i("online_service_polling", "Polling started at:" + Calendar.getInstance(Locale.CHINA).getTime().toString());
    	}
    	// cancel acts only when schedule has already set the static fields in this process.
    	cancel();// should cancel before sechdule if start pooling early than this start time
    	
    	// if not login
    	if (!isLogin()) {
    		return;
		}
    	
    	// schedule
    	schedule(context, secondInterval);
    	
    	// cache
    	setCache(SECOND_INIT_INTERVAL);
    }

    /**
     *  Double the alarm while this alarm triggered
     * @param context
     */
    public static void repeat(Context context) {
    	if(DEBUG) {
    		Log.i("online_service_polling", "Polling repeat at:" + Calendar.getInstance(Locale.CHINA).getTime().toString());
    	}

    	if (!isLogin()) {
    		// not login,cancel alarm
    		cancel();
		} else {
		   	
	    	// get alarm
	    	OnlineServiceAlarmCache alarmCache = getCache();
	    	
	    	// With no cache entry, or one written for another customer, nothing is scheduled and
	    	// polling ends.
	    	if (alarmCache != null && isSameCustom(alarmCache)) {
		    	int lastSecondInterval = alarmCache.getLastTimeInterval();
		    	// Starting from 120, the gaps run 120, 240, 480, 960 and 1920 seconds, and the
		    	// alarm that finds 1920 cached cancels instead.
		    	if (isReachedMax(lastSecondInterval)) {
		    		cancel();
		    		return;
				}
		    	int currentSecondInterval = lastSecondInterval * SECOND_STEP;
		    	
		    	// schedule
		    	schedule(context, currentSecondInterval);

		    	// cache
		    	setCache(currentSecondInterval);
	    	}
		}
    	
    	
    }

	/**
     * Cancel a alarm
     */
    public static void cancel() {
    	// Both static fields are set only by schedule, so before any schedule call this does
    	// nothing.
    	if (alarm != null && pendingIntent != null) {
	    	if (DEBUG) {
				Log.i("online_service_polling",
						"Polling canceled at:"
								+ Calendar.getInstance(Locale.CHINA).getTime()
										.toString());
			}
	    	alarm.cancel(pendingIntent);
    	}
    }
    
    private static OnlineServiceAlarmCache getCache() {
    	OnlineServiceAlarmCache alarmCache = 
    			(OnlineServiceAlarmCache) NeweggFileCache.getInstance()
    					.get(ONLINE_SERVICE_ALARM_CACHE_KEY);
    	return alarmCache;
    }
    
    private static void setCache(int interval) {
    	OnlineServiceAlarmCache alarmCache = new OnlineServiceAlarmCache();
    	// getCustomer() must not be null here; both callers check the login first.
    	alarmCache.setCustomerNumber(CustomerAccountManager.getInstance()
    			.getCustomer().getId());
    	alarmCache.setLastTimeInterval(interval);
    	NeweggFileCache.getInstance().put(ONLINE_SERVICE_ALARM_CACHE_KEY,
    			alarmCache);
    }
    
    private static boolean isReachedMax(int secondInterval) {
    	return secondInterval >= SECOND_MAX_INTERVAL;
    }
    
    private static boolean isSameCustom(OnlineServiceAlarmCache alarmCache) {
    	CustomerInfo customerInfo = CustomerAccountManager.getInstance().getCustomer();
    	if (customerInfo != null) {
    		String customerNumber = customerInfo.getId();
    		// The current customer's id is compared by string equality with the id that was cached
    		// when the alarm was last set.
    		if (customerNumber.equals(alarmCache.getCustomerNumber())) {
    			return true;
			}
    	}
    	return false;
    }
    
    private static boolean isLogin() {
    	CustomerInfo customerInfo = CustomerAccountManager.getInstance().getCustomer();
    	return customerInfo != null;
    }
}

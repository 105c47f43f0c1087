/*
 * Schedules and cancels per-item reminder alarms and keeps the list of scheduled reminders in
 * NeweggFileCache. The constructor loads the cached list or starts an empty one.
 * registerUpComingNotification sets or cancels an AlarmManager alarm, whose broadcast
 * ShellShockerNotificationReceiver turns into a notification, then adds or removes the matching
 * entity. Every change writes the whole list back under one cache key.
 */
package com.bellelor.app.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bellelor.lib.cache.NeweggFileCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description: 抢购提醒设置
 * 
 */
public class ShellShockerNotificationSetting {
	public static final String INTENT_ACTION_SEND_SHELL_SHOCKER_NOTIFICAITON_TIMER = "com.bellelor.app.service.intent.ShellShockerNotification";
	public static final String ShellShocker_Notification_CACHE_KEY = "ShellShocker_Notification_CACHE_KEY";
	/**
	 * Entities stay unique by ID because add replaces IDs already present.
	 */
	private List<ShellShockerNotificationEntity> mShellShockerList;
	
	private Context mContext;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            current context object
	 */
	public ShellShockerNotificationSetting(Context context) {
		mContext = context;

		// Unchecked cast: the cache entry is taken to be the list that add and remove write.
		mShellShockerList = (List<ShellShockerNotificationEntity>) NeweggFileCache
				.getInstance().get(ShellShocker_Notification_CACHE_KEY);
		if (mShellShockerList == null) {
			mShellShockerList = new ArrayList<ShellShockerNotificationEntity>();
		}
	}

	/**
	 * Get the registered ShellShockerNotificationEntity list
	 * @return The ShellShockerNotificationEntity collection
	 */
	public List<ShellShockerNotificationEntity> getNotificationList() {
		// Returns the live list, so a caller's changes to it are not written to the cache.
		return mShellShockerList;
	}

	/**
	 * Check if a given ShellShockerNotificationEntity id exists in the list
	 * 
	 * @param id
	 *            The given ShellShockerNotificationEntity id
	 * @return true if indeed the id exists, otherwise false
	 */
	public boolean exists(int id) {
		for (ShellShockerNotificationEntity curObj : mShellShockerList) {
			int curID = curObj.getID();
			if (curID == id) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Remove a given id from this setting object.
	 * 
	 * @param id
	 *            The given id to be removed.
	 */
	private void remove(int id) {
		// The removal is followed at once by break, so the iterator never advances after the
		// change and no ConcurrentModificationException arises; at most one entry goes.
		for (ShellShockerNotificationEntity curObj : mShellShockerList) {
			int currentID = curObj.getID();
			if (currentID == id) {
				mShellShockerList.remove(curObj);
				NeweggFileCache.getInstance().put(
						ShellShocker_Notification_CACHE_KEY,
						mShellShockerList);
				break;
			}
		}
	}

	/**
	 * Add a given entity to this setting object.
	 * 
	 * @param newItem
	 *            The given entity to be added.
	 */
	private void add(ShellShockerNotificationEntity newItem) {
		// An existing ID is replaced in place (set keeps the startup loop's iterator valid), so
		// re-registering it updates its stored name and begin time.
		for (int i = 0; i < mShellShockerList.size(); i++) {
			if (mShellShockerList.get(i).getID() == newItem.getID()) {
				mShellShockerList.set(i, newItem);
			}
		}
		if (!exists(newItem.getID())) {
			mShellShockerList.add(newItem);
		}
		NeweggFileCache.getInstance().put(
				ShellShocker_Notification_CACHE_KEY,
				mShellShockerList);
	}

	/**
	 * Register or unregister a up coming notification setting
	 * 
	 * @param id
	 *            The notification id
	 * @param itemNumber
	 *            the item number.
	 * @param itemName
	 *            the item name.
	 * @param notificationBeginTime
	 *            the time for raising up a notification. 
	 * @param isEnabled
	 *            true to register, false to unregister.
	 */
	public void registerUpComingNotification(int id, String itemNumber, String itemName,
			String notificationBeginTime, boolean isEnabled) {
		// Create intent
		Intent intent = new Intent(
				INTENT_ACTION_SEND_SHELL_SHOCKER_NOTIFICAITON_TIMER);
		intent.putExtra("ID", id);
		intent.putExtra("ItemNumber", itemNumber);
		intent.putExtra("ItemName", itemName);
		// Get the PendingIntent which needs to be triggered at the
		// appointed time
		PendingIntent sender = PendingIntent.getBroadcast(mContext, id, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// When disabling, AlarmManager.cancel matches by this PendingIntent's action and request
		// code, so the alarm set for the same ID is cancelled.
		if (isEnabled) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// Parsed in the device's default time zone; a malformed string throws
				// ParseException, which sets no alarm and drops the entity from the list.
				Date notificationDate = sdf.parse(notificationBeginTime);
				Date currentDate = new Date(System.currentTimeMillis());
				// Only a future begin time schedules an alarm; a past one just drops the entity
				// from the list.
				if (notificationDate.after(currentDate)) {
					// Make sure the notification time is later than the current
					// time.
					Calendar c = Calendar.getInstance();
					c.setTime(notificationDate);

					 // The alarm first fires at the begin time, then repeats every 1000*60*60 =
					 // 3,600,000 ms (one hour) until cancelled.
					 am.setRepeating(AlarmManager.RTC_WAKEUP,
					 c.getTimeInMillis(), 1000*60*60, sender); // 3600000

					ShellShockerNotificationEntity newItem = new ShellShockerNotificationEntity();
					newItem.setID(id);
					newItem.setItemNumber(itemNumber);
					newItem.setItemName(itemName);
					newItem.setBeginTime(notificationBeginTime);
					this.add(newItem);
				} else { 
					// The notification time is earlier than the current time.
					this.remove(id);
				}
			} catch (ParseException e) {
				e.printStackTrace();
				this.remove(id);
			}
		} else {
			// Cancel the PendingIntent
			am.cancel(sender);

			// remove id from mShellShockerList
			this.remove(id);
		}
	}	
	
}

/*
 * Stores the app's push settings in two private SharedPreferences files. One holds the push
 * service registration (app, channel and user IDs, plus a city); the other holds the alert toggles
 * and the confirm and receive flags. A single lazily created instance opens both files from the
 * application context. Every setter commits at once, so a later getter from any caller reads the
 * new value. The two buildBaiduPushUserView methods combine the stored registration, the current
 * customer and the device ID into the BaiduPushUserView that PushConfigTask uploads;
 * PushMessageReceiver saves the IDs first, then builds and sends that view.
 */
package com.bellelor.app.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.client.BaiduPushUserInfo;
import com.bellelor.lib.entity.client.BaiduPushUserView;
import com.bellelor.lib.entity.client.CustomerNotice;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.util.DeviceUtil;

import java.util.List;

/**
 * 
 * PushConfig is the client push configuration object. It manages client push
 * configuration at one central place.
 */
public class PushConfig {
	/**
	 * Keys in the alert settings file; PUSH_ALERT_SETTING itself is that file's name, not a key.
	 */
	public static final String PUSH_ALERT_SETTING    = "push alert setting";
	public static final String NIGHT_NOT_DISTURB     = "night not disturb";
	public static final String ALERT_SOUND           = "alert sound";
	public static final String ALERT_VIBRATE         = "alert vibrate";

	public static final String PUSH_CONFIRM =  "push confirm";
	public static final String IS_RECEIVE_MSG        = "is receive msg";

	/**
	 * PUSH_BAIDU_PROFILE names the registration file; the keys below it, CITY included, live in
	 * that file.
	 */
	public static final String PUSH_BAIDU_PROFILE    = "push baidu profile";
	public static final String BAIDU_USER_ID         = "baidu user id";
	public static final String BAIDU_CHANNEL_ID      = "baidu channel id";
	public static final String BAIDU_APP_ID          = "baidu app id";
	public static final String CITY                  = "city";

	/**
	 * Static state shared by all callers; only the constructor assigns the two preference fields,
	 * so they are usable only after getInstance has run once.
	 */
	private static PushConfig instance = null;
	private static SharedPreferences sBaiduProfilePrefs;
	private static SharedPreferences sAlertSettingPrefs;

	/**
	 * Instantiates a new push config object.
	 */
	private PushConfig() {
		// Uses the application context rather than a caller's context, so the long-lived singleton
		// keeps no activity; it relies on NeweggApp.instace() returning the running application.
		Context appContext = NeweggApp.instace().getApplicationContext();
		sBaiduProfilePrefs = appContext.getSharedPreferences(PUSH_BAIDU_PROFILE, Context.MODE_PRIVATE);
		sAlertSettingPrefs = appContext.getSharedPreferences(PUSH_ALERT_SETTING, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so two threads arriving together cannot both see null and build two instances
	 * that reassign the shared preference fields.
	 */
	public static synchronized PushConfig getInstance() {
		if (instance == null) {
			instance = new PushConfig();
		}

		return instance;
	}

	/**
	 * Set is push confirmed.
	 * 
	 * @param isConfirmed
	 *            true for push confirmed successfully, otherwise false.
	 */
	public void setIsPushConfirmed(boolean isConfirmed) {
		// Each setter opens an editor and calls commit, which writes synchronously on the calling
		// thread; commit's boolean result is ignored throughout this class.
		Editor editor = sAlertSettingPrefs.edit();
		editor.putBoolean(PUSH_CONFIRM, isConfirmed);
		editor.commit();
	}

	/**
	 * Check if push is confirmed.
	 * 
	 * @return true for push confirmed successfully, otherwise false.
	 */
	public boolean isPushConfirmed() {
		// Defaults to false until setIsPushConfirmed has stored a value.
		return sAlertSettingPrefs.getBoolean(PUSH_CONFIRM, false);
	}

	/**
	 * Set is receive push message.
	 * 
	 * @param isConfirmed
	 *            true for confirming to receive push message, false for
	 *            confirming not to receive push message.
	 */
	public void setIsReceiveMsg(boolean isConfirmed) {
		Editor editor = sAlertSettingPrefs.edit();
		editor.putBoolean(IS_RECEIVE_MSG, isConfirmed);
		editor.commit();
	}

	/**
	 * Check if client receives message.
	 * 
	 * @return true for confirming to receive push message, false for confirming
	 *         not to receive push message.
	 */
	public boolean isReceiveMsg() {
		// Defaults to true, so a fresh install counts as receiving messages until set otherwise.
		return sAlertSettingPrefs.getBoolean(IS_RECEIVE_MSG, true);
	}

	/**
	 * Save Baidu profile, which contains Baidu user ID, Baidu channel ID and
	 * Baidu app ID.
	 * 
	 * @param baiduAppID
	 *            the Baidu app ID.
	 * @param baiduChannelID
	 *            the Baidu channel ID.
	 * @param baiduUserID
	 *            the Baidu user ID.
	 */
	public void saveBaiduProfile(String baiduAppID, String baiduChannelID, String baiduUserID) {
		Editor editor = sBaiduProfilePrefs.edit();
		editor.putString(BAIDU_APP_ID, baiduAppID);
		editor.putString(BAIDU_CHANNEL_ID, baiduChannelID);
		editor.putString(BAIDU_USER_ID, baiduUserID);
		// The three IDs go through one editor and one commit, so they are replaced as a set.
		editor.commit();
	}

	/**
	 * Get Baidu app ID.
	 * 
	 * @return the Baidu app ID.
	 */
	public String getBaiduAppId() {
		// Returns null until saveBaiduProfile has run; the channel and user ID getters behave the
		// same.
		return sBaiduProfilePrefs.getString(BAIDU_APP_ID, null);
	}

	/**
	 * Get Baidu channel ID.
	 * 
	 * @return the Baidu channel ID.
	 */
	public String getBaiduChannelId() {
		return sBaiduProfilePrefs.getString(BAIDU_CHANNEL_ID, null);
	}

	/**
	 * Get Baidu user ID.
	 * 
	 * @return the Baidu user ID.
	 */
	public String getBaiduUserId() {
		return sBaiduProfilePrefs.getString(BAIDU_USER_ID, null);
	}

	/**
	 * Get City
	 *
	 * @return city
     */
	public String getCity(){
		// Null until setCity stores a value.
		return sBaiduProfilePrefs.getString(CITY, null);
	}

	public void setCity(String city){
		Editor editor = sBaiduProfilePrefs.edit();
		editor.putString(CITY, city);
		editor.commit();
	}

	/**
	 * Save alert night not disturb setting.
	 * 
	 * @param enabled
	 *            true for night not disturb is enabled, otherwise disabled.
	 */
	public void saveAlertNightNotDisturbSetting(boolean enabled) {
		Editor editor = sAlertSettingPrefs.edit();
		editor.putBoolean(NIGHT_NOT_DISTURB, enabled);
		editor.commit();
	}

	/**
	 * Save alert sound setting.
	 * 
	 * @param enabled
	 *            true for alert sound is enabled, otherwise disabled.
	 */
	public void saveAlertSoundSetting(boolean enabled) {
		Editor editor = sAlertSettingPrefs.edit();
		editor.putBoolean(ALERT_SOUND, enabled);
		editor.commit();
	}

	/**
	 * Save alert vibrate setting.
	 * 
	 * @param enabled
	 *            true for alert vibrate is enabled, otherwise disabled.
	 */
	public void saveAlertVibrateSetting(boolean enabled) {
		Editor editor = sAlertSettingPrefs.edit();
		editor.putBoolean(ALERT_VIBRATE, enabled);
		editor.commit();
	}

	/**
	 * Check if alert night not disturb is enabled
	 * 
	 * @return true if alert night not disturb is enabled, otherwise false.
	 */
	public boolean isAlertNightNotDisturbEnabled() {
		// Night not disturb and sound default to true, vibrate to false; PushNotificationUtils
		// reads all three when choosing notification defaults.
		return sAlertSettingPrefs.getBoolean(NIGHT_NOT_DISTURB, true);
	}

	/**
	 * Check if alert sound is enabled
	 * 
	 * @return true if alert sound is enabled, otherwise false.
	 */
	public boolean isAlertSoundEnabled() {
		return sAlertSettingPrefs.getBoolean(ALERT_SOUND, true);
	}

	/**
	 * Check if alert vibrate is enabled
	 * 
	 * @return true if alert vibrate is enabled, otherwise false.
	 */
	public boolean isAlertVibrateEnabled() {
		return sAlertSettingPrefs.getBoolean(ALERT_VIBRATE, false);
	}

	/**
	 * Build the BaiduPushUserView with this registration saved information.
	 * 
	 * @return the BaiduPushUserView.
	 */
	public BaiduPushUserView buildBaiduPushUserView() {
		// Variant used right after registration: the receive and night-not-disturb flags and the
		// notice list are left null, so only registration, customer, device and city are filled.
		BaiduPushUserView result = new BaiduPushUserView();

		/* put Baidu push user information */
		BaiduPushUserInfo userInfo = new BaiduPushUserInfo();
		userInfo.setBaiduPushUserID(getBaiduUserId());
		// The customer number is set only when a customer is present; otherwise setCustomerNumber
		// is never called.
		CustomerInfo customer = CustomerAccountManager.getInstance().getCustomer();
		if (customer != null) {
			userInfo.setCustomerNumber(customer.getId());
		}
		userInfo.setDeviceID(DeviceUtil.getDeviceID());
		userInfo.setIsNightNotDisturbMode(null);
		userInfo.setIsReceiveMessage(null);
		userInfo.setBaiduPushAppID(getBaiduAppId());
		userInfo.setBaiduPushChannelID(getBaiduChannelId());
		userInfo.setBaiduPushUserID(getBaiduUserId());
		userInfo.setCity(getCity());
		// App type is a fixed 3 in both builders.
		userInfo.setAppType(3);
		result.setBaiduPushUserInfo(userInfo);

		/* put customer notice list */
		result.setCustomerNoticeList(null);

		return result;
	}

	/**
	 * Build the BaiduPushUserView with this registration saved information.
	 * 
	 * @param isReceiveMessage
	 *            receive message or not.
	 * @param isNightNotDisturbMode
	 *            night not disturb or not.
	 * @param customerNoticeList
	 *            the customer notice list.
	 * @return the BaiduPushUserView.
	 */
	public BaiduPushUserView buildBaiduPushUserView(boolean isReceiveMessage, boolean isNightNotDisturbMode,
			List<CustomerNotice> customerNoticeList) {
		// Fills the same fields as the no-argument builder, but sends the two flags as "Y" or "N"
		// and attaches the given notice list, which may be null; for example, true and false give
		// "Y" and "N".
		BaiduPushUserView result = new BaiduPushUserView();

		/* put Baidu push user information */
		BaiduPushUserInfo userInfo = new BaiduPushUserInfo();
		userInfo.setBaiduPushUserID(getBaiduUserId());
		CustomerInfo customer = CustomerAccountManager.getInstance().getCustomer();
		if (customer != null) {
			userInfo.setCustomerNumber(customer.getId());
		}
		userInfo.setDeviceID(DeviceUtil.getDeviceID());
		userInfo.setIsReceiveMessage(isReceiveMessage ? "Y" : "N");
		userInfo.setIsNightNotDisturbMode(isNightNotDisturbMode ? "Y" : "N");
		userInfo.setBaiduPushAppID(getBaiduAppId());
		userInfo.setBaiduPushChannelID(getBaiduChannelId());
		userInfo.setBaiduPushUserID(getBaiduUserId());
		userInfo.setCity(getCity());
		userInfo.setAppType(3);
		result.setBaiduPushUserInfo(userInfo);

		/* put customer notice list */
		result.setCustomerNoticeList(customerNoticeList);

		return result;
	}
}

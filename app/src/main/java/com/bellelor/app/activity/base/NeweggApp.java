/*
 * Sets up the application process and holds shared static state. At startup it restores the saved
 * backend environment from default shared preferences and re-registers each stored shell shocker
 * notification. It then builds the User-Agent from the OS release and the package version name.
 * When the installed version differs from the one last stored, it resets first-enter flags and
 * update-prompt counters and deletes downloaded APK files. The singleton reference is set in
 * onCreate, so instace() and isIntentAvailable need onCreate to have run; the customer accessors
 * read and write whatever customer CustomerAccountManager currently holds.
 */
package com.bellelor.app.activity.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bellelor.app.notification.ShellShockerNotificationEntity;
import com.bellelor.app.notification.ShellShockerNotificationSetting;
import com.bellelor.lib.BaseNeweggApp;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.BaseService;

import java.io.File;
import java.util.List;

public class NeweggApp extends BaseNeweggApp {
	public static final String SERVICE_TYPE_SHARE_PREFERENCE_KEY = "SERVICE_TYPE_SHARE_PREFERENCE_KEY";
	public static final String APP_VERSION_KEY = "APP_VERSION_KEY";
	public static final String APP_VERSION_CANCEL_UPDATE_TIME_KEY = "APP_VERSION_CANCEL_UPDATE_TIME_KEY";
	public static final String APP_VERSION_DELAY_START_TIME_KEY = "APP_VERSION_DELAY_START_TIME_KEY";
	public static final String APP_VERSION_DELAY_TMP_VERSION_KEY = "APP_VERSION_DELAY_TMP_VERSION_KEY";
	/**
	 * 1000 * 20 = 20000 milliseconds, that is 20 seconds.
	 */
	public static final long APP_VERSION_DELAY_LONG_TIME = 1000 * 20;
	/**
	 * 点击取消或以后再说后，上限操作取消或以后再说数量
	 * 
	 * */
	public static final int APP_VERSION_CANCEL_UPDATE_TIME_MAX = 3;

	/**
	 * Null until onCreate runs; instace() returns it.
	 */
	private static NeweggApp instance;
	/**
	 * Static, so the class and bundle stay set for the life of the process until a setter replaces
	 * them.
	 */
	private static Class<?> loginBeforeCls;
	private static Bundle loginBeforeBundle;
	/** A bundle waiting for the next CustomerComment screen, which takes it once. */
	public static Bundle commentbundle;

	@Override
	public void onCreate() {
		super.onCreate();

		// Must come before registerAllShellShockerNotification, which reaches the context through
		// instace().
		instance = this;
		// Get the service type from appliction share preference.
		SharedPreferences prefStyle = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to EnvironmentType_PRD when nothing has been stored; changeServiceEnvironment
		// is what writes this key.
		int serviceType = prefStyle.getInt(SERVICE_TYPE_SHARE_PREFERENCE_KEY, BaseService.EnvironmentType_PRD);
		
		BaseService.setEnvironmentType(serviceType);
		registerAllShellShockerNotification();
		
		// Set User-Agent
		String appVersionName = "";
		// If the package lookup fails, appVersionName stays "" and the User-Agent ends in a bare
		// "/".
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) { 
			e.printStackTrace();
		}
		String userAgent = "Newegg CN Android "+Build.VERSION.RELEASE+"/"+appVersionName;
		super.setUserAgent(userAgent);
		
		clearSharePreference();
		
		Log.i("NeweggApp", "AppStartfalse");
	}
	
	private void clearSharePreference(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			// The "" default makes a first install look like a version change, so every reset
			// below runs once.
			String sharePreferenceAppVersion = settings.getString(NeweggApp.APP_VERSION_KEY, "");
			String appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			if(StringUtil.isEmpty(appVersionName)){
				return;
			}
			SharedPreferences.Editor editor = settings.edit();
			// Same version as last launch: nothing is reset and nothing is written. For example,
			// stored "3.1" with installed "3.2" falls through to the reset.
			if(!StringUtil.isEmpty(sharePreferenceAppVersion) && sharePreferenceAppVersion.equals(appVersionName)){
				editor.commit();
				return;	
			}
			
			//上一个版本号和当前版本号不一样,把所有sharepreference设置恢复默认值
			editor.putString(NeweggApp.APP_VERSION_KEY, appVersionName);
			
			// Sets these first-enter flags back to true so their screens act as on a first launch
			// under the new version.
			editor.putBoolean("HOME_SHARE_PREF_IS_FIRST_ENTER", true);
			editor.putBoolean("PRODUCT_SHARED_PREF_IS_FIRST_ENTER", true);
			editor.putBoolean("ORDERREVIEW_IS_FIRST_ENTER", true);
			editor.putBoolean("home_special_introduce_gallery", true);
			// Resets the cancel count that APP_VERSION_CANCEL_UPDATE_TIME_MAX (3) caps, along with
			// the delay start time and the held version.
			editor.putInt(NeweggApp.APP_VERSION_CANCEL_UPDATE_TIME_KEY, 0);
			editor.putLong(
					NeweggApp.APP_VERSION_DELAY_START_TIME_KEY, 0);
			editor.putString(
					NeweggApp.APP_VERSION_DELAY_TMP_VERSION_KEY, "");
			
			//当APK版本变化时，删除下载文件夹里面的APK文件
			deleteAPKFile(appVersionName);
			
			editor.commit();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void deleteAPKFile(String appVersionName){
		// A fixed "download" folder under external storage; nothing is deleted if the folder does
		// not exist.
		String sdpath  =Environment.getExternalStorageDirectory() + "/download";
		
		File dir = new File(sdpath);
		if (dir.exists()) {
			
			// For version "3.2" this is NeweggAndroid3.2.apk. The result of delete() is ignored.
			File tmpFile = new File(sdpath, "NeweggAndroid" + appVersionName + ".apk");
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			
			// Also removes an APK with no version in its name.
			File oldTmpFile = new File(sdpath, "NeweggAndroid.apk");
			if (oldTmpFile.exists()) {
				oldTmpFile.delete();
			}
		}
	}

	private void registerAllShellShockerNotification() {
		try {
			ShellShockerNotificationSetting notificationsetting = new ShellShockerNotificationSetting(
					NeweggApp.instace().getApplicationContext());
			List<ShellShockerNotificationEntity> list = notificationsetting
					.getNotificationList();
			// Re-registers each stored entry with its begin time. Any exception ends the loop and
			// is swallowed, so the entries after it are skipped without notice.
			for (ShellShockerNotificationEntity entity : list) {
				
				notificationsetting.registerUpComingNotification(
						entity.getID(), entity.getItemNumber(),
						entity.getItemName(), entity.getBeginTime(), true);
			}
		} catch (Exception e) {
		}
	}

	public static NeweggApp instace() {
		return instance;
	}

	/**
	 * Applies the type right away and persists it, so the next onCreate restores the same
	 * environment.
	 */
	public void changeServiceEnvironment(int environmentType) {
		BaseService.setEnvironmentType(environmentType);
		SharedPreferences prefStyle = PreferenceManager.getDefaultSharedPreferences(this);
		prefStyle.edit().putInt(SERVICE_TYPE_SHARE_PREFERENCE_KEY, environmentType).commit();
	}

	public void setLoginBeforeCls(Class<?> cls) {
		loginBeforeCls = cls;
	}
	
	public Class<?> getLoginBeforeCls() {
		return loginBeforeCls;
	}
	
	public void setLoginBeforeBundle(Bundle b) {
		loginBeforeBundle = b;
	}
	
	public Bundle getLoginBeforeBundle() {
		return loginBeforeBundle;
	}
	
	/*
	 * The signed-in customer's data, read from and written to the customer that
	 * CustomerAccountManager holds; with no one signed in the getters answer null or 0.
	 */
	private static String loginType;

	/**
	 * Each accessor calls this anew, so a null check and the later use each fetch the account
	 * manager's current customer.
	 */
	private static CustomerInfo customer() {
		return CustomerAccountManager.getInstance().getCustomer();
	}

	public String getCustomerNumber() {
		return customer() == null ? null : customer().getId();
	}

	public void setCustomerNumber(String customerNumber) {
		if (customer() != null) customer().setId(customerNumber);
	}

	public String getName() {
		return customer() == null ? null : customer().getName();
	}

	public void setName(String name) {
		if (customer() != null) customer().setName(name);
	}

	public String getEmail() {
		return customer() == null ? null : customer().getEmail();
	}

	public void setEmail(String email) {
		if (customer() != null) customer().setEmail(email);
	}

	public int getType() {
		return customer() == null ? 0 : customer().getType();
	}

	public void setType(int type) {
		if (customer() != null) customer().setType(type);
	}

	public int getValidScore() {
		return customer() == null ? 0 : customer().getValidScore();
	}

	public void setValidScore(int validScore) {
		if (customer() != null) customer().setValidScore(validScore);
	}

	public double getValidPrepay() {
		return customer() == null ? 0 : customer().getValidPrepay();
	}

	public void setValidPrepay(double validPrepay) {
		if (customer() != null) customer().setValidPrepay(validPrepay);
	}

	public String getMemberRank() {
		return customer() == null ? null : customer().getMemberRank();
	}

	public void setMemberRank(String memberRank) {
		if (customer() != null) customer().setMemberRank(memberRank);
	}

	public String getCustomerImage() {
		return customer() == null ? null : customer().getCustomerImageUrl();
	}

	public void setCustomerImage(String customerImage) {
		if (customer() != null) customer().setCustomerImageUrl(customerImage);
	}

	/** The partner site ("sina", "netease", "alipay") the customer signed in with, or null. */
	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String type) {
		loginType = type;
	}

	/**
	 * Uses the static instance, so it needs onCreate to have run. Returns true when at least one
	 * activity matches with MATCH_DEFAULT_ONLY.
	 */
	public static boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = instance.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}

/*
 * Fetches the client configuration from the server, caches some of its values and decides whether
 * to offer an upgrade. onHandleIntent stops early when the installed version name or the
 * configuration's device version is missing. When VersionComparator reports a newer server
 * version, upgradeType decides the path: a forced upgrade opens UpgradeDownload directly,
 * otherwise a notification that opens it is posted. The notification is skipped when the
 * preference flag is off or the user chose to skip this server version.
 */
package com.bellelor.app.activity.base;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.framework.cache.CacheStore;
import com.bellelor.lib.entity.client.ClientConfiguration;
import com.bellelor.lib.entity.client.DeviceVersion;
import com.bellelor.lib.upgrade.VersionComparator;
import com.bellelor.lib.webservice.CommonService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

public class VersionCheckService extends IntentService {
	/* 从服务器获取的版本信息、下载地址等 */
	private String appStoreURL = "";
	private String mDescription = "";
	private String mServerVersion = "";
	
	// our app package and service
	public static final String VERSION_CHECK_SERVICE = "com.bellelor.app.activity.base.VersionCheckService";
	
	/**
	 * Boolean preference that enables upgrade notifications; read with a default of true.
	 */
	public static final String VERSION_CHECK_SHAREDPREFERENCES_KEY = "version_check_notification";

	/**
	 * Holds the server version the user chose to skip; written by UpgradeDownload's neutral
	 * button.
	 */
	public static final String VERSION_CHECK_SHAREDPREFERENCES_KEY_VERSION = "version_check_notification_version";

	// always force upgrade if it's not compatible
	public static final int FORECE_UPGRADE = 0;
	// always de-force upgrade if it's not compatible
	public static final int UNFORECE_UPGRADE = 1;

	/**
	 * Check type sent as an extra; this service always sends CHECK_AUTO, which makes cancelling in
	 * UpgradeDownload stop this service.
	 */
	public static final int CHECK_AUTO = 0;
	public static final int CHECK_MANUAL = 1;

	public VersionCheckService() {
		// IntentService uses this name for its worker thread, where onHandleIntent runs, so the
		// network call and the sleep stay off the main thread.
		super(VERSION_CHECK_SERVICE);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String currentVersion = getCurrentVersion();
		// Null when the package lookup fails, and nothing else runs.
		if (currentVersion == null) {
			return;
		}
		// Null after a parse, IO or service error, which is only printed.
		ClientConfiguration configuration = getClientConfiguration();
		if (configuration == null || configuration.getDeviceVersion() == null) {
			return;
		}

		// 缓存各种配置信息
		cacheConfigInPersistentStore(configuration);
		
		DeviceVersion versionInfo = configuration.getDeviceVersion();

		checkUpgrade(currentVersion, versionInfo);
	}

	private void checkUpgrade(String currentVersion, DeviceVersion versionInfo) {
		// 从服务器拿到url，description和最新版本号mServerVersion
		appStoreURL = versionInfo.getAppStoreURL();
		mDescription = versionInfo.getDescription();
		mServerVersion = versionInfo.getClientVersion();

		// 判断是否需要升级
		boolean needUpdate = VersionComparator.needUpdate(currentVersion,
				mServerVersion);

		if (needUpdate) {
			// 得到兼容版本列表
			List<String> compatibleVersions = versionInfo.getAvailableVersions();

			// The current version and the compatible list decide between a forced upgrade and a
			// notification.
			boolean isForceUpgrade = VersionComparator.upgradeType(currentVersion, compatibleVersions);

			if (isForceUpgrade) {
				// 强制升级
				showUpgradeActivity();
			} else {
				// 通知升级
				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(this);

				// Notifications stay on unless the flag was explicitly written as false.
				if (settings.getBoolean(VERSION_CHECK_SHAREDPREFERENCES_KEY,true)){

					// Notifies only when the server version differs from the skipped one stored by
					// UpgradeDownload.
					if (!mServerVersion.equals(settings.getString(
							VERSION_CHECK_SHAREDPREFERENCES_KEY_VERSION, ""))) {
						
						showUpgradeNotification();
					}

				}

			}
		}
	}

	private void showUpgradeActivity() {
		// show new activity for upgrade
		try {// 线程休息
			// Waits two seconds on the worker thread before opening the forced screen; an
			// interrupt just ends the wait early.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		Intent intent = new Intent();
		// 从Service启动Activity需要新任务标志
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 传入的参数
		intent.putExtra(UpgradeDownload.UPGRADE_DOWNLOAD_STRING_APPURL, appStoreURL);
		intent.putExtra(UpgradeDownload.UPGRADE_DOWNLOAD_UPGRADE_INFO, mDescription);
		intent.putExtra(UpgradeDownload.UPGRADE_DOWNLOAD_UPGRADE_TYPE, CHECK_AUTO);// 自动
		intent.setClass(VersionCheckService.this, UpgradeDownload.class);
		// With the forced type UpgradeDownload leaves the skip label empty and kills the process
		// when the user declines.
		intent.putExtra(UpgradeDownload.UPGRADE_DOWNLOAD_STRING_FORCETYPE, FORECE_UPGRADE);
		startActivity(intent);
	}

	private void showUpgradeNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Notification mNotification = new Notification(R.drawable.common_notifications, "示例商店，发现新版本，点击更新", System.currentTimeMillis());
		// Auto-cancel removes the notification once tapped; the default sound plays when it is
		// posted.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.defaults = Notification.DEFAULT_SOUND;

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(UpgradeDownload.UPGRADE_DOWNLOAD_STRING_APPURL, appStoreURL);
		intent.putExtra(UpgradeDownload.UPGRADE_DOWNLOAD_UPGRADE_INFO,mDescription);
		intent.putExtra(UpgradeDownload.UPGRADE_DOWNLOAD_UPGRADE_TYPE, CHECK_AUTO);// 自动
		intent.putExtra(UpgradeDownload.UPGRADE_DOWNLOAD_STRING_APPVERSION, mServerVersion);
		intent.setClass(VersionCheckService.this, UpgradeDownload.class);
		intent.putExtra(UpgradeDownload.UPGRADE_DOWNLOAD_STRING_FORCETYPE, UNFORECE_UPGRADE);
		intent.putExtra(UpgradeDownload.UPGRADE_DOWNLOAD_STRING_APPURL, appStoreURL);
		// The request code and notification id are both R.string.app_name, and FLAG_UPDATE_CURRENT
		// replaces the extras of a matching pending intent, so repeat checks update one
		// notification instead of adding another.
		PendingIntent contentIntent = PendingIntent.getActivity(VersionCheckService.this, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		mNotification.setLatestEventInfo(VersionCheckService.this, "示例商店","发现新版本，点击更新", contentIntent);
		nm.notify(R.string.app_name, mNotification);
	}

	// 获取当前版本号
	private String getCurrentVersion() {
		try {
			// Returns the installed package's versionName, the string compared against the server
			// version.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	private ClientConfiguration getClientConfiguration() {
		ClientConfiguration configuration = null;
		try {
			configuration = new CommonService().getConfiguration();
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return configuration;
	}

	/**
	 * 分类图标的链接保存到本地，并缓存其他配置信息
	 * 
	 * @param configuration
	 *            ：从服务端获取配置信息
	 */
	private void cacheConfigInPersistentStore(ClientConfiguration configuration) {
		// Writes the icon link synchronously with commit to its own preference file under a key of
		// the same name, then stores the pay and coremetrics settings in the persistent cache
		// under fixed keys.
		SharedPreferences iconLinkPreference = getApplicationContext().getSharedPreferences("category_icon_link", MODE_PRIVATE);
		SharedPreferences.Editor iconLinkPreferenceEditor = iconLinkPreference.edit();
		iconLinkPreferenceEditor.putString("category_icon_link", configuration.getDeviceVersion().getCategoryIconLink()).commit();

		// 把需要从configuration拿出来缓存的信息放在这里

		CacheStore.persistentStore().put("NEWEGG_COM_PAYSEC",configuration.getPaySec());
		CacheStore.persistentStore().put("NEWEGG_COM_COREMETRICES_CONFIG", configuration.getCoremetrics());
	}
}

/*
 * Fetches the server configuration off the main thread, retrying after growing delays while the
 * activity lives, then caches parts of it and, when asked, compares the installed version with the
 * server's to decide whether to open UpgradeDownloadActivity. Every checkVersion overload funnels
 * into callCheckVersionService, whose AsyncTask result drives caching, the listener callback and
 * compareVersion in that order. compareVersion fills the URL, description and server-version
 * fields that isShowVersionUpgrade and showUpgradeActivity then read, and the delay decision keeps
 * its counters in the default SharedPreferences.
 */
package com.bellelor.app.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.gson.JsonParseException;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.client.ClientConfiguration;
import com.bellelor.lib.entity.client.DeviceVersion;
import com.bellelor.lib.pay.bestpay.BestPayUtils;
import com.bellelor.lib.pay.ccbpay.CCBPayUtils;
import com.bellelor.lib.pay.uppay.UPPayUtils;
import com.bellelor.lib.upgrade.VersionComparator;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.CommonService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VersionCheckUtil {
	/**
	 * Zero means the upgrade screen is started without expecting a result; only the int overload
	 * of checkVersion sets it.
	 */
	private int mActivityRequestCode;
	private Activity mContext;//Activity的上下文
	private Handler mHandler;//handler主要用来做重连时的延迟执行任务
	private String appStoreURL = "";//下载地址
	private String mDescription = "";//版本升级描述
	private String mServerVersion = "";//服务器版本
	public static final int CHECK_AUTO = 0;
	public static final int CHECK_MANUAL = 1;
	/**
	 * Static, so it is shared by every instance and stays true for the process once any check has
	 * returned a configuration with a device version.
	 */
	private static boolean mVersionCheckSuccess;
	/**
	 * Retry delay in seconds; it is only multiplied and never reset, so repeated failures on one
	 * instance keep lengthening the wait.
	 */
	private int mVersionCheckPostTime = 1;
	
	public static boolean ismVersionCheckSuccess() {
		return mVersionCheckSuccess;
	}
	
	public VersionCheckUtil(Activity context) {
		mContext = context;
		mHandler = new Handler();
	}
	
	public interface VersionCheckListener{
		public void onVersionCheckSucced(ClientConfiguration config);
	}

	public void checkVersion() {
		checkVersion(true);
	}
	
	public void checkVersion(boolean versionCheck) {
		checkVersion(versionCheck, null);
	}
	
	public void checkVersion(boolean versionCheck, int requestCode) {
		this.mActivityRequestCode = requestCode;
		checkVersion(versionCheck, null);
	}

	/**
	 * Does nothing when the installed version name can't be read, so no request, retry or listener
	 * call happens then.
	 */
	public void checkVersion(boolean versionCheck, VersionCheckListener checkListener) {
		String clientVersion = getCurrentVersion();//加载本地APP版本
		if(clientVersion != null) {
			callCheckVersionService(clientVersion, versionCheck, checkListener);
		}
	}
	
	/**
	 * 调GetClientConfiguration服务来检查版本，失败时延迟重试
	 */
	private void callCheckVersionService(final String clientVersion, final boolean versionCheck, final VersionCheckListener checkListener) {
			new AsyncTask<Void, Void, ClientConfiguration>() {
				@Override
				protected ClientConfiguration doInBackground(Void... params) {
					return getClientConfiguration();
				}
				@Override
				protected void onPostExecute(ClientConfiguration config) {
					// A missing configuration, or one without a device version, counts as failure;
					// once the activity is finishing, retrying stops.
					if (null == config || null == config.getDeviceVersion()) {
						if (mContext.isFinishing()) {
							return;
						}
						// Shifting left by two multiplies by four: from the initial 1 the waits
						// are 4, 16, then 64 seconds.
						mVersionCheckPostTime = mVersionCheckPostTime << 2;
						mHandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								// Checked again because the activity may have begun finishing
								// during the delay.
								if (!mContext.isFinishing()) {
									callCheckVersionService(clientVersion, versionCheck, checkListener);
								}
							}
						}, mVersionCheckPostTime * 1000);
					} else {
						// Caching and the listener run even when versionCheck is false; only the
						// comparison depends on it.
						mVersionCheckSuccess = true;
						cacheConfigInPersistentStore(config);
						if(null != checkListener) {
							checkListener.onVersionCheckSucced(config);
						}
						if (versionCheck) {
							compareVersion(clientVersion, config.getDeviceVersion());
						}
					}
				}
			}.execute();
	}
	
	//比较版本
	private void compareVersion(String clientVersion, DeviceVersion versionInfo){
		appStoreURL = versionInfo.getAppStoreURL();//下载地址
		mDescription = versionInfo.getDescription();//版本升级描述
		mServerVersion = versionInfo.getClientVersion();//服务器版本
		// The remaining steps run only when the installed version is older than the server's;
		// otherwise nothing is shown.
		boolean needUpgrade = VersionComparator.needUpdate(clientVersion, mServerVersion);
		if(needUpgrade) {//本地版本<服务器版本
			//检查可用列表是否包含版本,不包含则为强制升级
			List<String> compatibleVersions = versionInfo.getAvailableVersions();
			boolean isForceUpgrade = VersionComparator.upgradeType(clientVersion, compatibleVersions);
			// The single | evaluates isShowVersionUpgrade even for a forced upgrade, so its
			// preference reset and file deletion still happen, and a forced upgrade shows the
			// screen whatever that call returns.
			if (isShowVersionUpgrade(needUpgrade) | isForceUpgrade) { // 选择延迟升级/强制升级
				showUpgradeActivity(isForceUpgrade);
			}
		}
	}

	/**
	 * 判断是否应该显示更新对话框
	 * @param needUpgrade
	 */
	private boolean isShowVersionUpgrade(boolean needUpgrade) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
		int upgradeDelayTime = settings.getInt("APP_VERSION_CANCEL_UPDATE_TIME_KEY", 0); // 按取消次数记录
		String tmpAppVersion = settings.getString("APP_VERSION_DELAY_TMP_VERSION_KEY", "");
		// An empty stored version skips the reset; a stored version differing from mServerVersion
		// clears the cancel count, start time and stored version, then returns needUpgrade
		// unchanged.
		if (!StringUtil.isEmpty(tmpAppVersion) && !tmpAppVersion.equals(mServerVersion)) {
			// 服务器版本已变化，重置延迟记录并删除已下载文件
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("APP_VERSION_CANCEL_UPDATE_TIME_KEY", 0);
			editor.putLong("APP_VERSION_DELAY_START_TIME_KEY", 0);
			editor.putString("APP_VERSION_DELAY_TMP_VERSION_KEY", "");
			editor.commit();
			deleteAPKFile(tmpAppVersion);
		} else {
			if (upgradeDelayTime > 0 && upgradeDelayTime < 3) {
			} else if(upgradeDelayTime >= 3) {
				// 延迟升级
				boolean isClickDurationNotExceed = true;
				long currentTime = System.currentTimeMillis();
				// Defaulting to now gives a difference of 0 when no start time is stored, so that
				// case returns false without storing one.
				long upgradeDelaySecond = settings.getLong("APP_VERSION_DELAY_START_TIME_KEY", currentTime);
				// 判断两次点击的间隔时间是否超过20秒
				if (currentTime - upgradeDelaySecond > 20000L) {
					// 重新开始计算时间
					settings.edit().putLong("APP_VERSION_DELAY_START_TIME_KEY", currentTime).commit();
				} else {
					isClickDurationNotExceed = false;
				}
				// Example: a start stored at 100000 ms and now at 125000 ms gives 25000 > 20000,
				// so the start moves to now and true is returned; at 110000 ms the gap of 10000
				// returns false.
				needUpgrade = isClickDurationNotExceed;
			}
		}
		return needUpgrade;
	}
	
	private void deleteAPKFile(String appVersion) {
		// Both the version-named file and the unversioned file are removed from the external
		// download folder; nothing happens if the folder is absent.
		String sdpath = Environment.getExternalStorageDirectory() + "/download";
		File file = new File(sdpath);
		if (file.exists()) {
			File apkFile = new File(sdpath, "NeweggAndroid" + appVersion + ".apk");
			if (apkFile.exists()) {
				apkFile.delete();
			}
			File originSpkFile = new File(sdpath, "NeweggAndroid.apk");
			if (originSpkFile.exists()) {
				originSpkFile.delete();
			}
		}
	}

	/**
	 * 显示版本升级界面
	 * @param isForceUpgrade
	 */
	private void showUpgradeActivity(boolean isForceUpgrade) {
		Intent intent = new Intent(mContext, UpgradeDownloadActivity.class);
		intent.putExtra("appurl", appStoreURL);
		intent.putExtra("upgradeInfo", mDescription);
		intent.putExtra("upgradeType", CHECK_AUTO);// 0:explicite upgrade
		intent.putExtra("appversion", mServerVersion);
		intent.putExtra("isforceupdate", isForceUpgrade);
		if (mActivityRequestCode != 0) {
			mContext.startActivityForResult(intent, mActivityRequestCode);
		} else {
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * 获取当前版本号
	 */
	private String getCurrentVersion(){
		String clientVersion = null;
		try {
			// Null on NameNotFoundException, which makes checkVersion skip the request.
			clientVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return clientVersion;
	}
	
	/**
	 * 获取最新版本信息
	 */
	private ClientConfiguration getClientConfiguration() {
		// Any parse, I/O or service exception yields null, which onPostExecute treats as a failure
		// and retries.
		ClientConfiguration config = null;
		try {
			 config = new CommonService().getConfiguration();
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return config;
}

	private void cacheConfigInPersistentStore(ClientConfiguration config) {
		// The category icon link, pay security data and website common data are stored first, then
		// the three pay helpers reload their URLs.
		SharedPreferences.Editor pref = mContext.getSharedPreferences("category_icon_link", Context.MODE_PRIVATE).edit();// 分类图标
		pref.putString("category_icon_link", config.getDeviceVersion().getCategoryIconLink());
		pref.commit();
		NeweggFileCache.getInstance().put("NEWEGG_COM_PAYSEC", config.getPaySec());
		NeweggFileCache.getInstance().put("web site common", config.getWebSiteCommon());
		UPPayUtils.loadPayURL();
		BestPayUtils.loadBestPayURL();
CCBPayUtils.loadPayURL();
	}
}

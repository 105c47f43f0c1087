/*
 * Static device and app information helpers; SetContext must run first, because every method
 * except getDeviceName and getOSVersion reads the stored context.
 */
package com.bellelor.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息：编号、型号、系统版本、应用版本与运营商。
 */
public class DeviceUtil {

	/**
	 * Held in a static field for the life of the process once set.
	 */
	private static Context sContext;

	public static void SetContext(Context context) {
		sContext = context;
	}

	public static String getDeviceID() {
		String id = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID becomes an empty string, so callers never receive null.
		return id == null ? "" : id;
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getAppVersion() {
		try {
			return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, an empty version string is returned.
			return "";
		}
	}

	public static String GetNetworkOperatorName() {
		TelephonyManager manager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
		return manager == null ? "" : manager.getNetworkOperatorName();
	}
}

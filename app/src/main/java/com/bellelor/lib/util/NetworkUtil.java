/*
 * Reports a network error when the connectivity service is missing, there is no active network, or
 * the active one is not connected.
 */
package com.bellelor.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetworkUtil {

	/** 没有可用的网络连接时为 true */
	public static boolean isNetworkError(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info == null || !info.isConnected();
	}
}

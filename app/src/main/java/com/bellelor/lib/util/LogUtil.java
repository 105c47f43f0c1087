/*
 * Writes info-level log lines under one fixed tag; a null message is logged as null.
 */
package com.bellelor.lib.util;

import android.util.Log;

/**
 * 调试日志。
 */
public class LogUtil {

	private static final String TAG = "Newegg";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}

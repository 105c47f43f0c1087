/*
 * Stand-in for the Baidu Cloud Push SDK (com.baidu.android.pushservice.PushManager). No push
 * service can be reached here: nothing is bound, recorded or received, and each call returns.
 */
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void activityStarted(Activity activity) {
	}

	public static void activityStoped(Activity activity) {
	}
}

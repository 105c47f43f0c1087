/*
 * Stand-in for the Baidu Cloud Push SDK (com.baidu.android.pushservice.PushManager). No push
 * service can be reached here: startWork binds the app as the SDK's callback reports it (a RECEIVE
 * broadcast to the app's push receiver, method "method_bind", with an app id, a channel id and a
 * user id that this device keeps), and no message is ever received.
 */
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences("baidu push stand-in", Context.MODE_PRIVATE);
		String userId = prefs.getString("user_id", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			prefs.edit().putString("user_id", userId).commit();
		}
		String content = "{\"response_params\":{\"appid\":\"" + apiKey + "\",\"channel_id\":\"" + Integer.toHexString(userId.hashCode())
				+ "\",\"user_id\":\"" + userId + "\"}}";
		Intent bind = new Intent("com.baidu.android.pushservice.action.RECEIVE");
		bind.setPackage(context.getPackageName());
		bind.putExtra("method", "method_bind");
		bind.putExtra("error_msg", 0);
		bind.putExtra("content", content.getBytes());
		context.sendBroadcast(bind);
	}

	public static void activityStarted(Activity activity) {
	}

	public static void activityStoped(Activity activity) {
	}
}

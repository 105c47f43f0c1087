/*
 * Handles the push service's broadcasts by action. A MESSAGE broadcast becomes a local
 * notification only when its custom content asks for it. A RECEIVE broadcast for a successful bind
 * saves the returned IDs through PushConfig and uploads them with a PushConfigTask. A notification
 * CLICK opens HomeActivity.
 */
package com.bellelor.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.lib.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push notification message receiver
 */
public class PushMessageReceiver extends BroadcastReceiver {

	static final String TAG = PushMessageReceiver.class.getSimpleName();

	// Workflow
	//
	// case method_bind:
	// 1. Store the baidu app_id, channel_id, user_id in local
	// 2. Create the BaiduPushUserView with this information, and call the
	// API SetBaiduPushConfig
	// 3. Don't show loading.
	//
	// case receive push message from baidu, and should show it as an activity
	// notification.

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action
				.equals("com.baidu.android.pushservice.action.MESSAGE")) {
			String message = intent.getExtras().getString("message_string");
			String custom_content = intent
					.getStringExtra("extra_extra_custom_content");
			try {
				// A notification is posted only when custom content is present and its show_in_app
				// is true; a missing key or bad JSON throws JSONException, which is ignored, so
				// nothing is shown.
				if (!StringUtil.isEmpty(custom_content)) {
					JSONObject jsonContent = new JSONObject(custom_content);
					boolean isShowInApp = jsonContent.getBoolean("show_in_app");
					if (isShowInApp) {
						// The tap intent targets HomeActivity by class name; notification ID 0
						// means each new message replaces the previous one.
						Intent clickIntent = new Intent(
								"com.baidu.android.pushservice.action.notification.CLICK");
						clickIntent.setClassName(context,
								HomeActivity.class.getName());
						PushNotificationUtils.sendNotificationMessage(context,
								0, "新蛋商城", message, clickIntent);
					}
				}
			} catch (JSONException e) {
			}
		} else if (action
				.equals("com.baidu.android.pushservice.action.RECEIVE")) {
			String method = intent.getStringExtra("method");
			int errorCode = intent.getIntExtra("error_msg", 0);
			String content = "";
			// The content arrives as bytes and is decoded with the platform default charset.
			if (intent.getByteArrayExtra("content") != null) {
				content = new String(intent.getByteArrayExtra("content"));
			}
			// Compared ignoring case, so any capitalisation of method_bind matches.
			if (method.equalsIgnoreCase("method_bind"
					.toLowerCase())) {
				if (errorCode == 0) {
					try {							
						if (!StringUtil.isEmpty(content)) {
							JSONObject jsonContent = new JSONObject(content);
							JSONObject responseParams = jsonContent
									.getJSONObject("response_params");
							if (responseParams != null) {
								String appid = responseParams.getString("appid");
								String channelid = responseParams.getString("channel_id");
								String userid = responseParams.getString("user_id");
								PushConfig.getInstance().saveBaiduProfile(
										appid, channelid, userid);
								// No loading dialog is shown from a receiver, and the empty error
								// callback keeps PushConfigTask from showing error toasts.
								PushConfigTask pushConfigTask = new PushConfigTask(
										NeweggApp.instace(), PushConfig.getInstance()
												.buildBaiduPushUserView(),
										false, null, new PushConfigTask.OnTaskError() {
											@Override
											public void onError(Exception ex) {
												// No implementation
											}
										});
								pushConfigTask.execute();
							}
						}
					} catch (Exception e) {
					}
				} else if (method.equalsIgnoreCase("method_delete"
						.toLowerCase())) {
				}
			}
		} else if (action
				.equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			Intent activityIntent = new Intent();
			activityIntent.setClassName(context, HomeActivity.class.getName());
			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's context,
			// which has no task of its own.
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(activityIntent);
		}
	}
}

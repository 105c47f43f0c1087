/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.UMShareAPI). No QQ, WeChat or Weibo app signs anyone in
 * here: a sign-in (doOauthVerify) starts and then completes at once for the platform asked, and a profile request
 * (getPlatformInfo) completes with that platform's stand-in account on this phone (made from the phone's Android ID,
 * so the same account each time): "uid" and "name", and for QQ also "unionid". The answers come on the main looper,
 * where the SDK calls back.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

	private static final int ACTION_AUTHORIZE = 0;
	private static final int ACTION_GET_PROFILE = 2;

	private static UMShareAPI instance;

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		complete(activity, platform, ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		complete(activity, platform, ACTION_GET_PROFILE, listener);
	}

	/** No platform app was started, so no result is one of ours. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void complete(Activity activity, final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		if (listener != null) {
			final Map<String, String> account = account(activity, platform);
			listener.onStart(platform);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(platform, action, account);
				}
			});
		}
	}

	/** The platform's stand-in account on this phone. */
	private static Map<String, String> account(Activity activity, SHARE_MEDIA platform) {
		String phone = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		String uid = id(platform + " uid " + phone);
		Map<String, String> account = new HashMap<String, String>();
		account.put("uid", uid);
		account.put("name", platform + "用户" + uid.substring(0, 6));
		if (platform == SHARE_MEDIA.QQ) {
			account.put("unionid", id(platform + " unionid " + phone));
		}
		return account;
	}

	private static String id(String seed) {
		return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
	}
}

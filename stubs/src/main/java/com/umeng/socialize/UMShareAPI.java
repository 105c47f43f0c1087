/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.UMShareAPI). No QQ, WeChat or Weibo
 * sign-in can be had here, so every sign-in and profile request starts and then answers that the
 * user cancelled, as the callers already handle.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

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
		cancel(platform, ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		cancel(platform, ACTION_GET_PROFILE, listener);
	}

	/** No platform app was started, so no result is one of ours. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void cancel(SHARE_MEDIA platform, int action, UMAuthListener listener) {
		if (listener != null) {
			listener.onStart(platform);
			listener.onCancel(platform, action);
		}
	}
}

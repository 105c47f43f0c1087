/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.ShareAction). No share panel or platform
 * app can be had here: opening the panel answers as a share to the first platform offered, which
 * starts and then succeeds; nothing is sent anywhere.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private UMWeb media;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		displayList = platforms;
		return this;
	}

	public ShareAction withMedia(UMWeb media) {
		this.media = media;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void open() {
		if (callback != null && displayList.length > 0) {
			callback.onStart(displayList[0]);
			callback.onResult(displayList[0]);
		}
	}
}

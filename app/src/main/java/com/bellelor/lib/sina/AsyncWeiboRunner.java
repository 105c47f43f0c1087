package com.bellelor.lib.sina;

import android.content.Context;

import java.io.IOException;

public class AsyncWeiboRunner {
	private Weibo mWeibo;

	public AsyncWeiboRunner(Weibo weibo) {
		this.mWeibo = weibo;
	}

	public void request(final Context context, final String url,
			final WeiboParameters params, final String httpMethod,
			final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					String resp = mWeibo.request(context, url, params,
							httpMethod, mWeibo.getAccessToken());
					listener.onComplete(resp);
				} catch (WeiboException e) {
					listener.onError(e);
					;
				}
			}
		}.start();

	}

	/**
	 * Callback interface for Weibo.request()
	 */
	public interface RequestListener {

		/**
		 * Called when a request completes with the given response. Executed by
		 * a background thread: do not update the UI in this method.
		 * 
		 */
		public void onComplete(String response);

		/**
		 * Called when an IO error occurred during a request. Executed by a
		 * background thread: do not update the UI in this method.
		 * 
		 */
		public void onIOException(IOException e);

		/**
		 * Called when a Weibo server error occurred during a request. Executed
		 * by a background thread: do not update the UI in this method.
		 * 
		 */
		public void onError(WeiboException e);

	}
}

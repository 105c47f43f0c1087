/*
 * Performs one GET at a time per instance: url sets the target, send opens a new connection and
 * waits for its status, and isSuccessful and getBody then read from that connection. Calling send
 * again disconnects the previous connection first.
 */
package com.bellelor.framework.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 简单的 HTTP 读取：readMode().url(...).send(useCaches)，成功后由 getBody() 读内容。
 */
public class HttpClient {

	private static final int TIMEOUT = 30 * 1000;

	private URL mUrl;
	private HttpURLConnection mConnection;
	private int mResponseCode;

	/** 以 GET 读取 */
	public HttpClient readMode() {
		return this;
	}

	public HttpClient url(URL url) {
		mUrl = url;
		return this;
	}

	public HttpClient url(String url) throws MalformedURLException {
		return url(new URL(url));
	}

	/**
	 * getResponseCode is what sends the request, so an unreachable host or a timeout surfaces here
	 * as an IOException.
	 */
	public HttpClient send(boolean useCaches) throws IOException {
		if (mConnection != null) {
			mConnection.disconnect();
		}
		mConnection = (HttpURLConnection) mUrl.openConnection();
		mConnection.setUseCaches(useCaches);
		mConnection.setConnectTimeout(TIMEOUT);
		mConnection.setReadTimeout(TIMEOUT);
		mResponseCode = mConnection.getResponseCode();
		return this;
	}

	public boolean isSuccessful() {
		// Only 2xx codes count; before any send the code is still 0, so this returns false.
		return mResponseCode >= 200 && mResponseCode < 300;
	}

	public InputStream getBody() throws IOException {
		return mConnection.getInputStream();
	}
}

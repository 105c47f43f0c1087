/*
 * Stand-in for the old Sina Weibo Android SDK's WeiboException, in the package lib/sina expects it
 * in: an error answered by (or on the way to) the Weibo open API, with its status code.
 */
package com.bellelor.lib.sina;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	private int statusCode = -1;

	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public WeiboException(Exception cause) {
		super(cause);
	}

	public int getStatusCode() {
		return statusCode;
	}
}

/*
 * Stand-in for the old Sina Weibo Android SDK's DialogError, in the package lib/sina expects it
 * in: the sign-in web dialog failed to load a page.
 */
package com.bellelor.lib.sina;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	private final int errorCode;
	private final String failingUrl;

	public DialogError(String message, int errorCode, String failingUrl) {
		super(message);
		this.errorCode = errorCode;
		this.failingUrl = failingUrl;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getFailingUrl() {
		return failingUrl;
	}
}

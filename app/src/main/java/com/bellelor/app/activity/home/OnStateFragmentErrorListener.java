/*
 * Three no-argument callbacks for a network error, a network recovery and a retry request.
 */
package com.bellelor.app.activity.home;

public interface OnStateFragmentErrorListener {
	void onNetworkError();
	void onNetworkRecover();
	void onRetry();
}

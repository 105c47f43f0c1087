/*
 * Runs the subclass's query on an AsyncTask and delivers the outcome on the UI thread. A
 * BizException goes to onError with its code and description, any other exception goes to onError
 * with a null code and its message, and a result goes to onLoaded. The StateObserver hears
 * onLoading before the task starts and onLoaded after it ends, even when an invisible resolver
 * drops the delivery.
 */
package com.bellelor.lib.content;

import android.os.AsyncTask;

import com.bellelor.lib.BizException;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

/**
 * 在后台线程取一份数据，取完在界面线程交给 onLoaded（界面不可见时不交付）；
 * 出错时交给 onError，并通知状态观察者。
 */
public abstract class CBContentResolver<T> {

	private boolean mVisible = true;
	private boolean mLoading;
	private Exception mException;
	private StateObserver mStateObserver;

	public abstract T query() throws IOException, ServiceException, BizException;

	public void onLoaded(T result) {
	}

	/**
	 * 查询失败：业务错误时为其错误码与描述，其他错误时 code 为 null
	 */
	public void onError(String code, String description) {
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public boolean isLoading() {
		return mLoading;
	}

	Exception getException() {
		return mException;
	}

	void setStateObserver(StateObserver stateObserver) {
		mStateObserver = stateObserver;
	}

	public void startQuery() {
		// While a query runs, further calls are ignored, so one resolver never has two tasks at
		// once.
		if (mLoading) {
			return;
		}
		mLoading = true;
		// Cleared so that a retry does not report the previous failure.
		mException = null;
		if (mStateObserver != null) {
			mStateObserver.onLoading();
		}
		new AsyncTask<Void, Void, T>() {
			@Override
			protected T doInBackground(Void... params) {
				try {
					return query();
				} catch (Exception e) {
					mException = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(T result) {
				mLoading = false;
				if (mStateObserver != null) {
					mStateObserver.onLoaded();
				}
				if (!mVisible) {
					return;
				}
				if (mException instanceof BizException) {
					BizException e = (BizException) mException;
					onError(e.getCode(), e.getDescription());
				} else if (mException != null) {
					onError(null, mException.getMessage());
				} else {
					onLoaded(result);
				}
			}
		}.execute();
	}
}

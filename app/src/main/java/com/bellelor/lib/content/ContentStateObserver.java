/*
 * Switches one screen between content, loading and error views as a CBContentResolver reports its
 * query state, and re-runs the query from the error view's retry button. The views are looked up
 * by id under a root view, so setView or setActivity must run before any state change. A view that
 * is not found stays null and is skipped. On completion the stored exception of the resolver
 * decides between the error and content views.
 */
package com.bellelor.lib.content;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bellelor.lib.BizException;
import com.bellelor.lib.R;
import com.bellelor.lib.webservice.ServiceException;

/**
 * 按查询的状态在内容、加载中与出错三个视图间切换；出错视图的重试按钮重新查询。
 */
public class ContentStateObserver implements StateObserver {

	private View mContentView;
	private View mLoadingView;
	private View mErrorView;
	private CBContentResolver<?> mResolver;

	public void setActivity(Activity activity) {
		setActivity(activity, R.id.content);
	}

	public void setActivity(Activity activity, int contentId) {
		// Searches the window's content frame, android.R.id.content, so the ids must sit in the
		// activity's layout.
		setView(activity.findViewById(android.R.id.content), contentId);
	}

	public void setView(View rootView) {
		setView(rootView, R.id.content);
	}

	public void setView(View rootView, int contentId) {
		setView(rootView, contentId, R.id.loading, R.id.error);
	}

	public void setView(View rootView, int contentId, int loadingId, int errorId) {
		mContentView = rootView.findViewById(contentId);
		mLoadingView = rootView.findViewById(loadingId);
		mErrorView = rootView.findViewById(errorId);
		if (mErrorView != null) {
			View retry = mErrorView.findViewById(R.id.retry);
			if (retry != null) {
				retry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						retry();
					}
				});
			}
		}
	}

	public void setResolver(CBContentResolver<?> resolver) {
		mResolver = resolver;
		// Registering in both directions lets the resolver call onLoading and onLoaded here, and
		// lets retry reach the resolver.
		resolver.setStateObserver(this);
	}

	protected void retry() {
		if (mResolver != null) {
			mResolver.startQuery();
		}
	}

	private static void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void showContent() {
		setVisible(mContentView, true);
		setVisible(mLoadingView, false);
		setVisible(mErrorView, false);
	}

	public void showLoading() {
		setVisible(mContentView, false);
		setVisible(mLoadingView, true);
		setVisible(mErrorView, false);
	}

	/** 显示出错视图，并按错误的种类给出提示 */
	public void showError(Exception exception) {
		setVisible(mContentView, false);
		setVisible(mLoadingView, false);
		setVisible(mErrorView, true);
		TextView message = mErrorView == null ? null : (TextView) mErrorView.findViewById(R.id.errormessage);
		if (message != null) {
			if (exception instanceof BizException) {
				message.setText(((BizException) exception).getDescription());
			} else if (exception instanceof ServiceException) {
				// A ServiceException picks the client or server message by isClientError. Any
				// other exception, including the null passed by CollectionStateObserver, gets the
				// I/O message.
				message.setText(((ServiceException) exception).isClientError() ? R.string.web_client_error_message
						: R.string.web_server_error_message);
			} else {
				message.setText(R.string.web_io_error_message);
			}
		}
	}

	@Override
	public void onLoading() {
		showLoading();
	}

	@Override
	public void onLoaded() {
		Exception exception = mResolver == null ? null : mResolver.getException();
		if (exception != null) {
			showError(exception);
		} else {
			showContent();
		}
	}
}

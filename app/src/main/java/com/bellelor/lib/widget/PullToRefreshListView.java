/*
 * Extends the pull-to-refresh library's list so callers can register this package's argument-free
 * OnRefreshListener instead of the library's generic, view-typed one.
 */
package com.bellelor.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新的列表，其回调不带参数。
 */
public class PullToRefreshListView extends com.handmark.pulltorefresh.library.PullToRefreshListView {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(final PullToRefreshBase.OnRefreshListener listener) {
		// Wraps the callback in the library's listener, which receives the refreshing view; that
		// argument is dropped and only onRefresh is called.
		super.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
				listener.onRefresh();
			}
		});
	}
}

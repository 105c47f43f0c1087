/*
 * Switches the content, loading and error views for a set of paged list adapters that report their
 * state here. The loading view appears only while every adapter's list is empty and no
 * pull-to-refresh is running. The error view appears only when all adapters have finished, at
 * least one has failed and every list is still empty. Otherwise the content is shown.
 */
package com.bellelor.lib.content;

import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.widget.PullToRefreshListView;

/**
 * 分页列表的状态：首页加载中显示加载视图，首页出错显示出错视图（重试即重取），
 * 其余时候显示列表；下拉刷新的列表在取完后收起刷新头。
 */
public class CollectionStateObserver extends ContentStateObserver {

	private NeweggDecoratedAdapter<?>[] mAdapters = new NeweggDecoratedAdapter<?>[0];
	private PullToRefreshListView mPullToRefreshView;

	public void setAdapters(NeweggDecoratedAdapter<?>... adapters) {
		mAdapters = adapters;
		for (NeweggDecoratedAdapter<?> adapter : adapters) {
			adapter.setStateObserver(this);
		}
	}

	public void setPullToRefreshView(PullToRefreshListView pullToRefreshView) {
		mPullToRefreshView = pullToRefreshView;
	}

	@Override
	protected void retry() {
		// Only the adapters that failed are asked to fetch again; the ones that succeeded keep
		// their data.
		for (NeweggDecoratedAdapter<?> adapter : mAdapters) {
			if (adapter.hasError()) {
				adapter.retry();
			}
		}
	}

	private boolean isEmpty() {
		for (NeweggDecoratedAdapter<?> adapter : mAdapters) {
			if (!adapter.getList().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onLoading() {
		if (isEmpty() && (mPullToRefreshView == null || !mPullToRefreshView.isRefreshing())) {
			showLoading();
		}
	}

	@Override
	public void onLoaded() {
		if (mPullToRefreshView != null) {
			mPullToRefreshView.onRefreshComplete();
		}
		// If any adapter is still loading, the view is left as it is, so the choice is made only
		// when the last adapter finishes.
		for (NeweggDecoratedAdapter<?> adapter : mAdapters) {
			if (adapter.isLoading()) {
				return;
			}
		}
		boolean hasError = false;
		for (NeweggDecoratedAdapter<?> adapter : mAdapters) {
			hasError |= adapter.hasError();
		}
		if (hasError && isEmpty()) {
			showError(null);
		} else {
			showContent();
		}
	}
}

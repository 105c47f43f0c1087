/*
 * Holds only an argument-free refresh callback interface, which PullToRefreshListView accepts.
 */
package com.bellelor.lib.widget;

/**
 * 下拉刷新的回调。
 */
public abstract class PullToRefreshBase {

	public interface OnRefreshListener {
		void onRefresh();
	}
}

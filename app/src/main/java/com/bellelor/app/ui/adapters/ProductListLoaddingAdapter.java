/*
 * Base for list adapters that end in a loading row. getView inflates that row only when a delegate
 * reports that loading is needed and the subclass reports the position as the loading row, and it
 * notifies the registered handler first. The count, item and id methods return empty defaults for
 * subclasses to override.
 */
package com.bellelor.app.ui.adapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.app.R;

/**
 * 带加载行的列表适配器基类
 */
public abstract class ProductListLoaddingAdapter extends BaseAdapter {
	protected TextView tvmore;
	public void setTvmore(TextView tvmore) {
		this.tvmore = tvmore;
	}
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}
	public interface OnLoadingRowShowingHandler {
		public void onLoadingRowShowing(ProductListLoaddingAdapter adapter);
	}

	public interface Delegate {
		public boolean needLoading();
	}

	private onIsShowBar isShowBar;

	public void setIsShowBar(onIsShowBar isShowBar) {
		this.isShowBar = isShowBar;
	}

	private OnLoadingRowShowingHandler handler;

	public int getCount() {
		return 0;
	}

	public Object getItem(int postion) {
		return null;
	}

	public long getItemId(int postion) {
		return 0L;
	}

	public OnLoadingRowShowingHandler getHandler() {
		return handler;
	}

	public void setHandler(OnLoadingRowShowingHandler handler) {
		this.handler = handler;
	}

	protected Delegate delegate;

	public Delegate getDelegate() {
		return this.delegate;
	}

	public void setDelegate(Delegate value) {
		this.delegate = value;
	}

	/**
	 * The result stays null unless all three conditions hold. The loading row is made
	 * non-focusable in both modes so it does not take list focus.
	 */
	public View getView(int position, View convertView, android.view.ViewGroup parent) {
		View result = null;

		// With no delegate set, no position is treated as a loading row.
		if (this.delegate != null && this.delegate.needLoading()&& this.isLoadingRow(position)) {
			if (handler != null) {
				Log.d("filter", "more");
				this.handler.onLoadingRowShowing(this);
			}
				result = View.inflate(parent.getContext(), R.layout.loading_row,
						null);

			result.setFocusable(false);
			result.setFocusableInTouchMode(false);
		}

		return result;
	}

	// 判断该位置是否为加载行
	protected abstract boolean isLoadingRow(int position);
	public interface onIsShowBar {
		public boolean isShowBar();
	}

}

/*
 * Gives list adapters a loading row: subclasses say which position is that row, and a Delegate
 * says whether more data is still expected. When both agree, getView notifies the optional
 * OnLoadingRowShowingHandler. It then returns a loading row, or a no-show-bar row when the
 * onIsShowBar callback reports false. In every other case it returns null.
 */
package com.bellelor.app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.app.R;

public abstract class LoadingAdapter extends BaseAdapter {

	/**
	 * 构造新的新蛋网加载提示适配器
	 */
	public LoadingAdapter() {
	}

	private OnLoadingRowShowingHandler handler;
	protected Delegate delegate;
	protected TextView tvmore;
	private onIsShowBar isShowBar;

	public void setTvmore(TextView tvmore) {
		this.tvmore = tvmore;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	/**
	 * Count, item and id defaults describe an empty list for subclasses to override.
	 */
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setIsShowBar(onIsShowBar isShowBar) {
		this.isShowBar = isShowBar;
	}

	public OnLoadingRowShowingHandler getHandler() {
		return handler;
	}

	public void setHandler(OnLoadingRowShowingHandler handler) {
		this.handler = handler;
	}

	/**
	 * 得到当前所对应的委托
	 *
	 * @return 目前所对应的委托
	 */
	public Delegate getDelegate() {
		return this.delegate;
	}

	/**
	 * 更新当前所对应的委托
	 *
	 * @param value
	 *            需要更新成为的委托
	 */
	public void setDelegate(Delegate value) {
		this.delegate = value;
	}

	/**
	 * 判断指定的位置是否需要加载提示视图
	 *
	 * @param position
	 *            指定的位置
	 * @return 如果需要加载提示视图，true；否则，false
	 */
	protected abstract boolean isLoadingRow(int position);

	/**
	 * 使用指定的位置，为其获取所对应的控件
	 *
	 * @param position
	 *            指定的位置
	 * @param convertView
	 *            指定的控件
	 * @param parent
	 *            控件的父容器
	 * @return 如果需要加载提示视图，返回加载提示；否则，null
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		// All three conditions must hold, so without a delegate no loading row is ever produced.
		if (this.delegate != null && this.delegate.needLoading() && this.isLoadingRow(position)) {
			if (this.handler != null) {
				// Called each time the loading row is built, before inflation, so the handler runs
				// again on every redraw of that row.
				this.handler.onLoadingRowShowing(this);
			}
			if (isShowBar != null && !isShowBar.isShowBar()) {
				// tvmore must have been set through setTvmore before this branch runs.
				tvmore.setVisibility(View.VISIBLE);
				result = View.inflate(parent.getContext(), R.layout.no_show_bar, null);
			} else {
				result = View.inflate(parent.getContext(), R.layout.loading_row, null);
				// The loading row is made non-focusable so it does not take focus within the list.
				result.setFocusable(false);
				result.setFocusableInTouchMode(false);
			}
		}
		return result;
	}

	public interface Delegate {
		/**
		 * 列表是否还需要显示加载提示，true=显示LOADING
		 */
		public boolean needLoading();
	}

	public interface OnLoadingRowShowingHandler {
		public void onLoadingRowShowing(LoadingAdapter sender);
	}

	public interface onIsShowBar {
		public boolean isShowBar();
	}
}

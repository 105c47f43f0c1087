/*
 * Holds the rows loaded so far and the state of the page request in flight. startQuery runs the
 * resolver's query on an AsyncTask. onPostExecute then clears the task, appends or replaces rows,
 * updates the more-pages and error flags, tells the StateObserver and refreshes the list.
 * getCount, getItemViewType and getView read those flags to decide whether a footer row follows
 * the data rows, and which of the subclass's three view factories builds each row.
 * ListScrollListener drives paging by calling startQuery when the last row scrolls into view.
 */
package com.bellelor.lib.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.StateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 分页列表的适配器：每次查询取一页追加到列表末尾；还有下一页时末尾多一行“加载中”，
 * 取页出错时末尾是一行“出错”（其重试按钮调用 retry）。
 */
public abstract class NeweggDecoratedAdapter<T> extends BaseAdapter {

	private static final int VIEW_TYPE_NORMAL = 0;
	private static final int VIEW_TYPE_LOADING = 1;
	private static final int VIEW_TYPE_ERROR = 2;

	protected Context mContext;

	private final List<T> mList = new ArrayList<T>();
	/**
	 * Starts true; goes false when a page comes back empty or the server's total is reached, which
	 * stops ListScrollListener from asking for more.
	 */
	private boolean mHasMore = true;
	private boolean mHasError;
	private boolean mLoading;
	private boolean mVisible = true;
	private String mSelectedProduct;
	private CBCollectionResolver<T> mResolver;
	/**
	 * Non-null exactly while a query is running; startQuery uses it to ignore a second page
	 * request.
	 */
	private AsyncTask<Void, Void, HasCollection<T>> mTask;
	private StateObserver mStateObserver;
	private OnRetryListener mOnRetryListener;

	public NeweggDecoratedAdapter(Context context) {
		mContext = context;
	}

	public NeweggDecoratedAdapter(Context context, List<T> list) {
		this(context);
		if (list != null) {
			mList.addAll(list);
		}
	}

	public Context getContext() {
		return mContext;
	}

	protected abstract View newNormalView(int position, View convertView, ViewGroup parent);

	protected abstract View newLoadingView(Context context, ViewGroup parent);

	protected abstract View newErrorView(Context context, ViewGroup parent);

	public void setStateObserver(StateObserver stateObserver) {
		mStateObserver = stateObserver;
	}

	public void setOnRetryListener(OnRetryListener onRetryListener) {
		mOnRetryListener = onRetryListener;
	}

	public List<T> getList() {
		return mList;
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	public void setHasMore(boolean hasMore) {
		mHasMore = hasMore;
		notifyDataSetChanged();
	}

	public boolean hasMore() {
		return mHasMore;
	}

	public boolean hasError() {
		return mHasError;
	}

	public boolean isLoading() {
		return mLoading;
	}

	public void setVisible(boolean visible) {
		boolean wasVisible = mVisible;
		// Only a change from hidden to visible refreshes, catching up on results that arrived
		// while hidden, since onPostExecute skips notifying then.
		mVisible = visible;
		if (visible && !wasVisible) {
			notifyDataSetChanged();
		}
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setSelectedProduct(String selectedProduct) {
		mSelectedProduct = selectedProduct;
		notifyDataSetChanged();
	}

	public String getSelectedProduct() {
		return mSelectedProduct;
	}

	/** 取下一页 */
	public void startQuery(CBCollectionResolver<T> resolver) {
		startQuery(resolver, false);
	}

	/** 取一页；reset 为 true 时取到后替换现有列表（下拉刷新、重新查询） */
	public void startQuery(CBCollectionResolver<T> resolver, final boolean reset) {
		// The resolver is stored even when the call is ignored below, so retry uses the latest
		// one.
		mResolver = resolver;
		if (mTask != null) {
			if (!reset) {
				return;
			}
			// A reset replaces the running query: a cancelled AsyncTask runs onCancelled instead
			// of onPostExecute, so its page is never added.
			mTask.cancel(true);
		}
		mLoading = true;
		mHasError = false;
		// More pages are assumed again until the result says otherwise.
		mHasMore = true;
		if (mStateObserver != null) {
			mStateObserver.onLoading();
		}
		notifyDataSetChanged();
		final CBCollectionResolver<T> queryResolver = resolver;
		mTask = new AsyncTask<Void, Void, HasCollection<T>>() {
			private Exception mException;

			@Override
			protected HasCollection<T> doInBackground(Void... params) {
				try {
					return queryResolver.query();
				} catch (Exception e) {
					mException = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(HasCollection<T> result) {
				mTask = null;
				mLoading = false;
				if (mException != null) {
					mHasError = true;
				} else {
					if (reset) {
						mList.clear();
					}
					// A null result without an exception is treated like an empty page and ends
					// paging.
					Collection<T> items = result == null ? null : result.getList();
					if (items == null || items.isEmpty()) {
						mHasMore = false;
					} else {
						mList.addAll(items);
					}
					// 服务器给出总条数时，取满即止；有分页接口而无分页信息的，一页即是全部
					if (result instanceof HasPageInfo) {
						PageInfo pageInfo = ((HasPageInfo) result).getPageInfo();
						// Example: with a total of 45 and 20 rows per page, hasMore stays true
						// after 20 and 40 rows and becomes false at 45.
						mHasMore = mHasMore && pageInfo != null && mList.size() < pageInfo.getTotalCount();
					}
				}
				if (mStateObserver != null) {
					mStateObserver.onLoaded();
				}
				if (mVisible) {
					notifyDataSetChanged();
				}
			}
		};
		mTask.execute();
	}

	/** 重新取出错的那一页 */
	public void retry() {
		if (mOnRetryListener != null) {
			mOnRetryListener.onRetry();
		}
		if (mResolver != null) {
			startQuery(mResolver);
		}
	}

	private boolean hasFooter() {
		// An error footer shows even with no rows; a loading footer shows only once at least one
		// row is present.
		return mHasError || (mHasMore && !mList.isEmpty());
	}

	@Override
	public int getCount() {
		// Example: 20 rows with more to come give a count of 21, the last row being the loading
		// footer.
		return mList.size() + (hasFooter() ? 1 : 0);
	}

	@Override
	public T getItem(int position) {
		return position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (position < mList.size()) {
			return VIEW_TYPE_NORMAL;
		}
		return mHasError ? VIEW_TYPE_ERROR : VIEW_TYPE_LOADING;
	}

	@Override
	public boolean isEnabled(int position) {
		// Footer rows cannot be clicked or selected.
		return position < mList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case VIEW_TYPE_ERROR:
			// Footer views are built fresh each time; convertView is passed only to normal rows.
			return newErrorView(mContext, parent);
		case VIEW_TYPE_LOADING:
			return newLoadingView(mContext, parent);
		default:
			return newNormalView(position, convertView, parent);
		}
	}

	public interface OnRetryListener {
		void onRetry();
	}

	/**
	 * 列表滚到底（“加载中”一行出现）时取下一页。
	 */
	public static class ListScrollListener implements AbsListView.OnScrollListener {

		private final NeweggDecoratedAdapter<?> mAdapter;
		private final CBCollectionResolver<?> mResolver;

		public ListScrollListener(NeweggDecoratedAdapter<?> adapter, CBCollectionResolver<?> resolver) {
			mAdapter = adapter;
			mResolver = resolver;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mAdapter == null || mResolver == null || totalItemCount == 0) {
				return;
			}
			// Example: first visible 15, 6 visible and 21 in all reach the end and ask for the
			// next page; the flags keep it from asking while loading, after an error or when
			// nothing remains.
			if (firstVisibleItem + visibleItemCount >= totalItemCount && mAdapter.hasMore()
					&& !mAdapter.hasError() && !mAdapter.isLoading()) {
				((NeweggDecoratedAdapter) mAdapter).startQuery((CBCollectionResolver) mResolver);
			}
		}
	}
}

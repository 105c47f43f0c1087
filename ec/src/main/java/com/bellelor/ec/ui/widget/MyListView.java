/*
 * Adds a footer row to a ListView. When scrolling stops with that last row visible, it shows a
 * loading text and calls the registered load listeners. The loading flag blocks further triggers
 * until the caller reports back through loadComplete or loadNoMore, and after loadNoMore scrolling
 * triggers no more loads.
 */
package com.bellelor.ec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滑到底部时加载更多的ListView：底部显示加载状态，加载完成后由调用者通知
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    public interface LoadListener {
        void onLoad();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final TextView footer;
    private LoadListener loadListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading = false;
    private boolean noMore = false;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        final int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setText("正在加载...");
        footer.setVisibility(GONE);
        // The footer is not selectable and stays in the adapter even while GONE, so it is always
        // the last position that getCount counts.
        addFooterView(footer, null, false);
        // The view listens to its own scrolling. A later setOnScrollListener call would replace
        // this listener and stop loads from being triggered.
        super.setOnScrollListener(this);
    }

    public void setInterface(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setInterface(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * 本次加载结束，可以继续加载
     */
    public void loadComplete() {
        loading = false;
        footer.setVisibility(GONE);
    }

    /**
     * 没有更多数据，不再加载
     */
    public void loadNoMore() {
        loading = false;
        noMore = true;
        footer.setText("没有更多了");
        footer.setVisibility(VISIBLE);
    }

    public void noMoreData() {
        loadNoMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, 20 rows plus the footer give a getCount of 21, so a load fires only when
        // position 20, the footer, is the last visible row.
        if (scrollState == SCROLL_STATE_IDLE && !loading && !noMore
                && getLastVisiblePosition() == getCount() - 1
                && (loadListener != null || loadMoreListener != null)) {
            loading = true;
            footer.setText("正在加载...");
            footer.setVisibility(VISIBLE);
            // If both listener types are set, both fire.
            if (loadListener != null) {
                loadListener.onLoad();
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

package com.bellelor.ec.ui.paging;

/**
 * Callbacks through which PagingController hands refresh and load-more gestures, and failed
 * first-page loads, to its owner.
 */
public interface PagingListener {
    /**
     * recyclerView item刷新
     */
    void onRefresh();

    /**
     * recyclerView item加载更多
     */
    void onLoadMore();

    /**
     * Called from load's error and failure paths, not from loadMore.
     */
    void onLoadError();
}

/*
 * Drives a RecyclerView list that pages through a REST endpoint, tying an EasyRefreshLayout
 * pull-to-refresh and a BaseQuickAdapter load-more footer to one PagingState. Both gestures only
 * call back into the PagingListener; nothing is fetched until its owner calls load or loadMore.
 * load replaces the list and sets the state from the response's TotalCount, PageSize and
 * PageNumber; loadMore appends the next page and advances the state. The shared DataConverter
 * turns each JSON response into list items and is cleared before each use.
 */
package com.bellelor.ec.ui.paging;

import android.support.v7.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.ui.recycler.DataConverter;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * a recyclerview paging controller.
 */
public class PagingController implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener {
    private final RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private final EasyRefreshLayout refreshLayout;
    private final DataConverter converter;
    /**
     * Shared by load and loadMore: load sets it from the server response, loadMore reads and
     * advances it.
     */
    private final PagingState pagingState;
    private PagingListener listener;

    private String url;

    /**
     * Builds a controller with a fresh PagingState; like the constructor, it wires the views at
     * once.
     */
    public static PagingController create(RecyclerView recyclerView,
                                          BaseQuickAdapter adapter,
                                          EasyRefreshLayout refreshLayout,
                                          DataConverter converter,
                                          PagingListener listener) {
        return new PagingController(recyclerView, adapter, refreshLayout, converter, new PagingState(), listener);
    }

    /**
     * Calls setup, so the adapter is attached and both listeners are registered before the
     * constructor returns.
     */
    public PagingController(RecyclerView recyclerView, BaseQuickAdapter adapter, EasyRefreshLayout refreshLayout, DataConverter converter, PagingState pagingState, PagingListener listener) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
        this.converter = converter;
        this.pagingState = pagingState;
        this.listener = listener;
        setup();
    }

    private void setup() {
        refreshLayout.addEasyEvent(this);
        // Load-more events from the refresh layout arrive at the empty onLoadMore, so paging is
        // driven only by the adapter's onLoadMoreRequested.
        refreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Uses the RecyclerView given to setOnLoadMoreListener, so it must come after that call;
        // it keeps the footer from asking for more when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        recyclerView.setAdapter(adapter);
    }


    /**
     * Loads with an empty parameter map.
     */
    public void load(String url) {
        load(url, new WeakHashMap<>());
    }

    public void load(String url, WeakHashMap<String, Object> params) {
        this.url = url;
        RestClient.builder()
                .url(url)
                .params(params)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {

                        // Ends the pull-to-refresh spinner if this load came from one.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.refreshComplete();
                        }
                        // The body must be a JSON object with integer TotalCount, PageSize and
                        // PageNumber; a missing one gives null, and unboxing it into the int
                        // setter throws.
                        final JSONObject responseObject = JSON.parseObject(response);
                        // reset clears loadedCount; the three setters then replace the other
                        // fields.
                        pagingState.reset();
                        pagingState.setTotalCount(responseObject.getInteger("TotalCount"))
                                .setPageSize(responseObject.getInteger("PageSize"))
                                .setPageNumber(responseObject.getInteger("PageNumber"));
                        // The converter is reused across calls, so it is cleared first to keep
                        // items of the previous response out.
                        converter.clear();
                        final ArrayList<MultipleItemEntity> list = converter.setJsonData(response).convert();
                        adapter.replaceData(list);
                        // Example: TotalCount 45, PageSize 20, PageNumber 1 and 20 parsed items
                        // give loadedCount 20 and, after nextPage, pageNumber 2.
                        pagingState.setLoadedCount(adapter.getData().size());
                        // pageNumber now names the page loadMore will fetch next.
                        pagingState.nextPage();
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.refreshComplete();
                        }
                        // A first-page error only reaches the listener; the existing list is left
                        // as it was.
                        if (listener != null) {
                            listener.onLoadError();
                        }
                    }
                })
                .failure(new FailureListener() {
                    @Override
                    public void onFailure(String msg) {
                        // Transport failures also stop the spinner and report through the same
                        // onLoadError.
                        refreshLayout.refreshComplete();
                        if (listener != null) {
                            listener.onLoadError();
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * Requests the next page with an empty parameter map.
     */
    public void loadMore(String url) {
        loadMore(url, new WeakHashMap<>());
    }

    public void loadMore(String url, WeakHashMap<String, Object> params) {
        int pageSize = pagingState.getPageSize();
        int loadedCount = pagingState.getLoadedCount();
        int totalCount = pagingState.getTotalCount();
        int pageNumber = pagingState.getPageNumber();

        // Ends load-more with the footer hidden when the list holds less than a page or everything
        // reported is loaded. Example: PageSize 20, TotalCount 45: with 40 items a request goes
        // out; with 45 items, or only 15, loadMoreEnd(true) is called.
        if (adapter.getData().size() < pageSize || loadedCount >= totalCount) {
            adapter.loadMoreEnd(true);
        } else {
            // The page number is appended straight to url, so url must end where the number
            // belongs, e.g. a url ending in page= with pageNumber 3 ends in page=3.
            RestClient.builder()
                    .url(url + pageNumber)
                    .params(params)
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            // Only the new page is converted and appended; earlier items stay in
                            // the adapter.
                            converter.clear();
                            adapter.addData(converter.setJsonData(response).convert());
                            pagingState.setLoadedCount(adapter.getData().size());
                            adapter.loadMoreComplete();
                            // Only success advances the page, so after loadMoreFail a retry asks
                            // for the same page number again.
                            pagingState.nextPage();
                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            adapter.loadMoreFail();
                        }
                    })
                    .failure(new FailureListener() {
                        @Override
                        public void onFailure(String msg) {
                            adapter.loadMoreFail();
                        }
                    })
                    .build()
                    .get();
        }
    }


    /**
     * Left empty: pages are fetched only through the adapter's onLoadMoreRequested.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefreshing() {
        // Called without a null check, so listener must be set whenever a refresh gesture can
        // happen.
        listener.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The listener's owner decides whether to call loadMore; nothing is fetched here.
        listener.onLoadMore();
    }
}

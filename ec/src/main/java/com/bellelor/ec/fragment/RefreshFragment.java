/*
 * A base fragment for a pull-to-refresh paged list, where a subclass supplies the RecyclerView
 * setup, a PagingController and a request key. initView caches the key, prepares the list and
 * creates the controller. The first load happens in onLazyInitView. Refresh, load-more and error
 * callbacks arrive through PagingListener. On an error the list is swapped for an error panel, and
 * its reload button starts a fresh load.
 */
package com.bellelor.ec.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.bellelor.core.R;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.ui.paging.PagingController;
import com.bellelor.ec.ui.paging.PagingListener;

public abstract class RefreshFragment extends BelleLorFragment implements PagingListener {

    @BindView(R.id.refresh_layout)
    EasyRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_net_error_container)
    LinearLayoutCompat mLlNetErrorContainer;
    @BindView(R.id.btn_reload)
    AppCompatButton mBtnReload;

    private String requestKey;
    private PagingController pageLoader;

    @Override public Object getLayout() {
        return R.layout.fragment_refresh;
    }

    @Override public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The key is read once and reused for every load and loadMore call.
        requestKey = getRequestKey();
        setupRecyclerView(mRecyclerView);
        // The controller must exist before onRefresh runs from onLazyInitView or from the reload
        // button, because pageLoader is dereferenced there.
        pageLoader = createPageLoader(mRecyclerView, mRefreshLayout);

        mBtnReload.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onRefresh();
            }
        });
    }

    @Override public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The first page is requested here rather than in initView.
        onRefresh();
    }

    // Setup
    //////////////////////////////////////////////////////////////////////////

    /**
     * Setup {@link #mRecyclerView} here, e.g. its layout manager and item decorations
     */
    protected abstract void setupRecyclerView(RecyclerView recyclerView);

    /**
     * Create {@link PagingController} by provide {@link #mRecyclerView} and
     * {@link #mRefreshLayout}
     *
     * @return the {@link PagingController}
     */
    protected abstract PagingController createPageLoader(
      RecyclerView recyclerView,
      EasyRefreshLayout refreshLayout);

    /**
     * Key handed to the {@link PagingController} when loading pages
     *
     * @return the request key
     */
    protected abstract String getRequestKey();

    // PagingListener
    //////////////////////////////////////////////////////////////////////////

    @Override public void onRefresh() {
        // Undoes the swap made by onLoadError, so a retry shows the list again before the load
        // starts.
        mRefreshLayout.setVisibility(View.VISIBLE);
        mLlNetErrorContainer.setVisibility(View.GONE);
        pageLoader.load(requestKey);
    }

    @Override public void onLoadMore() {
        pageLoader.loadMore(requestKey);
    }

    @Override public void onLoadError() {
        mRefreshLayout.setVisibility(View.GONE);
        mLlNetErrorContainer.setVisibility(View.VISIBLE);
    }

}

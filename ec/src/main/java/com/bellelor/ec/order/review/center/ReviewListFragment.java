/*
 * One tab of the review center. Its arguments carry the request url and say whether it lists
 * pending or reviewed items. The refresh base class asks this fragment for a request key, a
 * recycler setup and a PagingController. It supplies a one-column grid, a ReviewAdapter built with
 * its type, and a ReviewDataConverter. It listens on the default EventBus and reloads its url when
 * the EVENT_REVIEW_LIST string is posted.
 */
package com.bellelor.ec.order.review.center;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.bellelor.core.widget.refresh.RefreshHeaderView;
import com.bellelor.ec.fragment.RefreshFragment;
import com.bellelor.ec.ui.paging.PagingController;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewListFragment extends RefreshFragment {

    public static final int TYPE_PENDING = 0;

    public static final int TYPE_REVIEWED = 1;

    public static final String ARGUMENT_URL_KEY = "ARGUMENT_URL";
    public static final String ARGUMENT_TYPE_KEY = "ARGUMENT_TYPE";

    public static final String EVENT_REVIEW_LIST_TAG = "EVENT_REVIEW_LIST";

    private PagingController refreshDelegate;

    private ReviewAdapter adapter;

    private String url;

    /**
     * Pending is the default when there are no arguments; if arguments lack the type key, getInt
     * returns 0, which is also TYPE_PENDING.
     */
    private int type = TYPE_PENDING;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with unregistering in onDestroy, so events reach the fragment for
        // its whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(ARGUMENT_URL_KEY);
            type = bundle.getInt(ARGUMENT_TYPE_KEY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getRequestKey() {
        // The url from the arguments doubles as the request key; without arguments it is null.
        return url;
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected PagingController createPageLoader(RecyclerView recyclerView, EasyRefreshLayout refreshLayout) {
        refreshLayout.setRefreshHeadView(new RefreshHeaderView(getContext()));
        // The adapter needs the type when it is created, and onCreate has already read it from the
        // arguments.
        adapter = new ReviewAdapter(new ArrayList<MultipleItemEntity>(),type,this);
        refreshDelegate = PagingController.create(recyclerView, adapter, refreshLayout, new ReviewDataConverter(),this);
        return refreshDelegate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pageResult(Object object) {
        // Only the exact tag string triggers a reload, and nothing happens before createPageLoader
        // has set refreshDelegate.
        if (object instanceof String && object.equals(EVENT_REVIEW_LIST_TAG)) {
            if (refreshDelegate != null) refreshDelegate.load(url);
        }
    }
}

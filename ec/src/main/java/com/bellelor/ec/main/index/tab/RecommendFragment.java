/*
 * Loads one scrollable feed whose request key is the URL passed in its arguments under
 * ARGUMENT_URL_KEY. It sets up a 12-column grid with an IndexTabAdapter, an item click listener
 * and a matching divider decoration. It then hands the same adapter to a PagingController that
 * parses pages with IndexTabDataParser.
 */
package com.bellelor.ec.main.index.tab;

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

public class RecommendFragment extends RefreshFragment {

    public static final String ARGUMENT_URL_KEY = "ARGUMENT_URL";

    private String url;
    private IndexTabAdapter indexTabAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, url stays null, and getRequestKey returns that null.
            url = bundle.getString(ARGUMENT_URL_KEY);
        }
    }


    @Override
    protected String getRequestKey() {
        return url;
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        // Twelve spans are the unit each item's SPAN_SIZE divides; for example, 4 gives three
        // cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 12));
        indexTabAdapter = new IndexTabAdapter(new ArrayList<MultipleItemEntity>(), this);
        recyclerView.addOnItemTouchListener(new RecommendItemClickListener(this));
        recyclerView.addItemDecoration(IndexTabDecoration.create(indexTabAdapter));
    }


    @Override
    protected PagingController createPageLoader(RecyclerView recyclerView,
                                                EasyRefreshLayout easyRefreshLayout) {
        easyRefreshLayout.setRefreshHeadView(new RefreshHeaderView(getContext()));
        // indexTabAdapter is assigned in setupRecyclerView, so this must run after it or the
        // controller receives null.
        return PagingController.create(recyclerView,indexTabAdapter, easyRefreshLayout,
                new IndexTabDataParser(), this);
    }
}

/*
 * Binds the search result fragment's views: the constructor looks up each required view in source,
 * assigns the matching field and wires debounced clicks on the style and back icons to changeStyle
 * and back. unbind clears those fields and detaches both listeners, and can run only once.
 */
package com.bellelor.ec.search.result.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.bellelor.core.R;
import com.bellelor.core.widget.SearchOrderBarView;
import com.bellelor.core.widget.SimpleSearchView;

public class SearchResultContentFragment_ViewBinding implements Unbinder {
    private SearchResultContentFragment target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View styleView;
    private View backView;

    @UiThread
    public SearchResultContentFragment_ViewBinding(final SearchResultContentFragment target, View source) {
        this.target = target;
        target.mSearchView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.simple_search_view, "field 'mSearchView'", SimpleSearchView.class);
        target.mLlBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_search_sort_bar, "field 'mLlBar'", LinearLayout.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

        // One lookup serves both the mIvTitleStyle field and the changeStyle click.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_title_style, "field 'mIvTitleStyle' and method 'changeStyle'");
        target.mIvTitleStyle = butterknife.internal.Utils.castView(view, R.id.iv_title_style, "field 'mIvTitleStyle'", AppCompatImageView.class);
        styleView = view;
        // The debouncing listener passes one click through and ignores further clicks until it
        // re-enables.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeStyle();
            }
        });
        target.mOrderBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_bar, "field 'mOrderBar'", SearchOrderBarView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_title_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultContentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.mSearchView = null;
        target.mLlBar = null;
        target.mRecyclerView = null;
        target.mIvTitleStyle = null;
        target.mOrderBar = null;
        styleView.setOnClickListener(null);
        styleView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

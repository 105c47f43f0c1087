/*
 * Binds HistoryFragment's views with ButterKnife. The constructor looks up each required view in
 * source, assigns it to the fragment's fields and wires the delete icon's clicks to clickDelete.
 * unbind undoes this once, clearing the fields and the click listener.
 */
package com.bellelor.ec.search.input;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    @UiThread
    public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
        this.target = target;

        target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
        // The delete view is kept in deleteView so that unbind can remove its listener; clicks
        // pass through a debouncing listener instead of reaching clickDelete directly.
        View view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'clickDelete'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", AppCompatImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDelete();
            }
        });
        target.mRvRecordHistory = Utils.findRequiredViewAsType(source, R.id.rv_record_history, "field 'mRvRecordHistory'", RecyclerView.class);
        target.mTflHotSearch = Utils.findRequiredViewAsType(source, R.id.tfl_hot_search, "field 'mTflHotSearch'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlHistory = null;
        target.mIvDelete = null;
        target.mRvRecordHistory = null;
        target.mTflHotSearch = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }

    /**
     * Set in the constructor and cleared in unbind.
     */
    private View deleteView;
}

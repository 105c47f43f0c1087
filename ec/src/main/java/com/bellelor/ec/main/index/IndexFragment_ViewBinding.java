/*
 * Connects IndexFragment to its layout. The constructor looks up the search view and both title
 * icons by id, stores them in the fragment's fields, and attaches debouncing click listeners that
 * forward to clickScan and clickMsg. The two icon views are kept here so that unbind can detach
 * those listeners; unbind then clears every bound field and may run only once per binding.
 */
package com.bellelor.ec.main.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;
import com.bellelor.core.widget.SimpleSearchView;

public class IndexFragment_ViewBinding implements Unbinder {

    private IndexFragment target;

    private View scanView;
    private View msgView;

    @UiThread
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        View view;
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SimpleSearchView.class);
        // findRequiredView throws with the given description if the id is absent, so a layout
        // lacking these views fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.iv_title_scan, "field 'mIvTitleScan' and method 'clickScan'");
        target.mIvTitleScan = Utils.castView(view, R.id.iv_title_scan, "field 'mIvTitleScan'", AppCompatImageView.class);
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickScan();

            }
        });
        view = Utils.findRequiredView(source, R.id.iv_title_msg, "field 'mIvTitleMsg' and method 'clickMsg'");
        target.mIvTitleMsg = Utils.castView(view, R.id.iv_title_msg, "field 'mIvTitleMsg'", AppCompatImageView.class);
        msgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) { target.clickMsg();

            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        IndexFragment target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mSearchView = null;
        target.mIvTitleScan = null;
        target.mIvTitleMsg = null;

        scanView.setOnClickListener(null);
        scanView = null;
        msgView.setOnClickListener(null);
        msgView = null;

    }

}

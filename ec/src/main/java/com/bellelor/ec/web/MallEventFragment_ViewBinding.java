/*
 * Binds MallEventFragment's toolbar, title view and back icon from the inflated layout and wires
 * the back icon to clickBack; unbind undoes this and may be called only once.
 */
package com.bellelor.ec.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class MallEventFragment_ViewBinding implements Unbinder {
    private MallEventFragment target;

    private View backView;

    @UiThread
    public MallEventFragment_ViewBinding(final MallEventFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if no view with the id exists or if it has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'clickBack'");
        backView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not run
        // clickBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MallEventFragment target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTvTitle = null;

        // The anonymous listener holds target, so removing it lets the fragment be released.
        backView.setOnClickListener(null);
        backView = null;
    }
}

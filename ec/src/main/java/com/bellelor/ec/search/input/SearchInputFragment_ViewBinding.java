/*
 * Binds SearchInputFragment's search box and cancel text with ButterKnife, looking each one up by
 * id in source. unbind clears both fields and can run only once, since a second call finds target
 * null and throws IllegalStateException.
 */
package com.bellelor.ec.search.input;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellelor.core.R;
import com.bellelor.core.widget.SimpleSearchView;

public class SearchInputFragment_ViewBinding implements Unbinder {
    private SearchInputFragment target;

    @UiThread
    public SearchInputFragment_ViewBinding(SearchInputFragment target, View source) {
        this.target = target;

        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SimpleSearchView.class);
        // The cancel text is the view with id tv_title_right; SearchInputFragment attaches its own
        // click listener to it in initView.
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvCancel'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchInputFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.mTvCancel = null;
    }
}

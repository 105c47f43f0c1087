/*
 * Binds InputFragment's suggestion RecyclerView with ButterKnife. unbind clears that field and can
 * run only once, since a second call finds target null and throws IllegalStateException.
 */
package com.bellelor.ec.search.input;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class InputFragment_ViewBinding implements Unbinder {
    private InputFragment target;

    @UiThread
    public InputFragment_ViewBinding(InputFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws instead of returning null when the view is absent or of
        // another type.
        target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvSearch = null;
    }
}

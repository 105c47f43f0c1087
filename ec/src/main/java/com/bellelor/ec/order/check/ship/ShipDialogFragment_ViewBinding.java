/*
 * Binds ShipDialogFragment's title and list views from the inflated layout. It routes taps on the
 * cancel icon to the fragment's cancel method through a debounced listener. Only cancelView is
 * kept, because it alone needs its listener removed. unbind clears the fragment fields and that
 * listener, and throws if it is called a second time.
 */
package com.bellelor.ec.order.check.ship;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class ShipDialogFragment_ViewBinding implements Unbinder {
    private ShipDialogFragment target;

    private View cancelView;

    @UiThread
    public ShipDialogFragment_ViewBinding(final ShipDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming its field, if the id is missing from source. initViews relies
        // on both fields being non-null.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        cancelView = Utils.findRequiredView(source, R.id.iv_cancel, "method 'cancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShipDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mRecyclerView = null;

        // Removing the listener drops its captured reference to the target before the view
        // reference is cleared.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}

/*
 * Binds and unbinds LaunchFragment's logo view for ButterKnife. The constructor finds the image
 * view by ID in the given root and assigns it to the fragment's field; unbind sets that field back
 * to null.
 */
package com.bellelor.ec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;

public class LaunchFragment_ViewBinding implements Unbinder {
    private LaunchFragment target;

    @UiThread
    public LaunchFragment_ViewBinding(LaunchFragment target, View source) {
        this.target = target;

        target.mIvStartLogo = butterknife.internal.Utils.findRequiredViewAsType(source, com.bellelor.core.R.id.iv_start_logo, "field 'mIvStartLogo'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaunchFragment target = this.target;
        // Clearing target on the first unbind makes any second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvStartLogo = null;
    }
}

/*
 * Connects AddressFargment's annotated fields and click methods to views inside a source view. The
 * constructor looks up the list, the two status panels and three clickable views, and routes each
 * click through a DebouncingOnClickListener to newAddress, back or againRequesr. unbind reverses
 * all of this and may run only once for each binding.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;
import com.bellelor.ec.ui.widget.MyListView;

public class AddressFargment_ViewBinding implements Unbinder {
    private AddressFargment target;

    /**
     * These hold the clickable views so unbind can detach their listeners later.
     */
    private View view2131493103;
    private View view2131493012;
    private View view2131493343;

    @UiThread
    public AddressFargment_ViewBinding(final AddressFargment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the source view or the view is
        // not of the given type, and the quoted description names the field in that error.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
        target.lin_loadsuccess = Utils.findRequiredViewAsType(source, R.id.lin_loadsuccess, "field 'lin_loadsuccess'", LinearLayout.class);
        target.lin_loadfail = Utils.findRequiredViewAsType(source, R.id.lin_loadfail, "field 'lin_loadfail'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lin_newaddress, "method 'newAddress'");
        view2131493103 = view;
        // The debouncing listener drops rapid repeat clicks, so for example a double tap cannot
        // replace the form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        view2131493012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_again_request, "method 'againRequesr'");
        view2131493343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.againRequesr();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressFargment target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.lin_loadsuccess = null;
        target.lin_loadfail = null;

        // Removing each listener drops the anonymous listener's reference to the fragment.
        view2131493103.setOnClickListener(null);
        view2131493103 = null;
        view2131493012.setOnClickListener(null);
        view2131493012 = null;
        view2131493343.setOnClickListener(null);
        view2131493343 = null;
    }
}

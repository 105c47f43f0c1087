/*
 * Connects ChoiceAddressFragment to its layout: the constructor looks up the list and the two
 * state panels in the given root view and stores them in the fragment, and routes clicks on
 * lin_newaddress, iv_back and tv_again_request to newAddress(), back() and againRequesr(). The
 * three clicked views are kept so unbind() can detach their listeners and clear the fields.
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
import com.bellelor.ec.ui.widget.SlideListView;

public class ChoiceAddressFragment_ViewBinding implements Unbinder {
    private ChoiceAddressFragment target;

    private View newAddressView;
    private View backView;
    private View againRequestView;

    @UiThread
    public ChoiceAddressFragment_ViewBinding(final ChoiceAddressFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or of another type, so the layout
        // must hold a SlideListView with this id.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SlideListView.class);
        target.lin_loadsuccess = Utils.findRequiredViewAsType(source, R.id.lin_loadsuccess, "field 'lin_loadsuccess'", LinearLayout.class);
        target.lin_loadfail = Utils.findRequiredViewAsType(source, R.id.lin_loadfail, "field 'lin_loadfail'", LinearLayout.class);
        View view;
        // The three clickable views have no fields in the fragment, so each is found only to
        // attach a debounced click.
        view = Utils.findRequiredView(source, R.id.lin_newaddress, "method 'newAddress'");
        newAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_again_request, "method 'againRequesr'");
        againRequestView = view;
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
        ChoiceAddressFragment target = this.target;
        // A second unbind() throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.lin_loadsuccess = null;
        target.lin_loadfail = null;

        // Listeners are removed so these views no longer call into the fragment after unbind.
        newAddressView.setOnClickListener(null);
        newAddressView = null;
        backView.setOnClickListener(null);
        backView = null;
        againRequestView.setOnClickListener(null);
        againRequestView = null;
    }
}

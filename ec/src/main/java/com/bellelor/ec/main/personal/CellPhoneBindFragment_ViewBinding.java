/*
 * Connects CellPhoneBindFragment to its layout: the constructor finds the two input fields and
 * tv_code in the given root view and puts them into the fragment's fields, and routes clicks on
 * tv_code to code() and on tv_sure to sure(). The clickable views are kept so unbind() can detach
 * their listeners and clear every field.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class CellPhoneBindFragment_ViewBinding implements Unbinder {
    private CellPhoneBindFragment target;

    private View tvCodeView;
    private View tvSureView;

    @UiThread
    public CellPhoneBindFragment_ViewBinding(final CellPhoneBindFragment target, View source) {
        this.target = target;

        target.edt_cellphone = Utils.findRequiredViewAsType(source, R.id.edt_cellphone, "field 'edt_cellphone'", EditText.class);
        target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
        View view;
        // One lookup serves both the tv_code field and its click; DebouncingOnClickListener
        // filters out clicks fired in rapid succession.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'code'");
        target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
        tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.code();
            }
        });
        // tv_sure has no field in the fragment, so it is looked up only to attach the click.
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'sure'");
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CellPhoneBindFragment target = this.target;
        // target doubles as the bound flag: a second unbind() throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_cellphone = null;
        target.edt_code = null;
        target.tv_code = null;

        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}

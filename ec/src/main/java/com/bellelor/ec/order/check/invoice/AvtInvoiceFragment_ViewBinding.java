/*
 * Connects AvtInvoiceFragment to its inflated view tree. The constructor looks up each required
 * view by id, assigns the seven view fields, and routes taps on the OK and back views to clickOk
 * and clickBack through debouncing listeners. It keeps the target and both clickable views so that
 * unbind can undo this work by nulling the fragment's view fields and removing both listeners.
 */
package com.bellelor.ec.order.check.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class AvtInvoiceFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, and it also serves as the already-unbound flag.
     */
    private AvtInvoiceFragment target;
    /**
     * Kept only so that unbind can detach the click listener from this view.
     */
    private View okView;
    private View backView;

    @UiThread
    public AvtInvoiceFragment_ViewBinding(final AvtInvoiceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the layout; the
        // text names both the field and the method bound to the view.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'clickOk'");
        // The same found view is stored in mTvOk and given the click listener, so the lookup
        // happens once.
        target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", AppCompatTextView.class);
        this.okView = view;
        // DebouncingOnClickListener drops clicks that closely follow one already being handled, so
        // a quick double tap does not reach clickOk twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOk();
            }
        });
        target.mEtVatInvoiceName = Utils.findRequiredViewAsType(source,
                R.id.et_vat_invoice_name,
                "field 'mEtVatInvoiceName'",
                AppCompatEditText.class);
        target.mEtVatInvoiceNumber = Utils.findRequiredViewAsType(source,
                R.id.et_vat_invoice_number,
                "field 'mEtVatInvoiceNumber'",
                AppCompatEditText.class);
        target.mEtVatInvoiceAddress = Utils.findRequiredViewAsType(source,
                R.id.et_vat_invoice_address,
                "field 'mEtVatInvoiceAddress'",
                AppCompatEditText.class);
        target.mEtVatInvoicePhone = Utils.findRequiredViewAsType(source,
                R.id.et_vat_invoice_phone,
                "field 'mEtVatInvoicePhone'",
                AppCompatEditText.class);
        target.mEtVatInvoiceBank = Utils.findRequiredViewAsType(source,
                R.id.et_vat_invoice_bank,
                "field 'mEtVatInvoiceBank'",
                AppCompatEditText.class);
        target.mEtVatInvoiceSendAddress = Utils.findRequiredViewAsType(source,
                R.id.et_vat_invoice_send_address,
                "field 'mEtVatInvoiceSendAddress'",
                AppCompatEditText.class);
        // The back view gets no field in the fragment; it is held here only so its listener can be
        // removed later.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'clickBack'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AvtInvoiceFragment target = this.target;
        // A second unbind throws because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvOk = null;
        target.mEtVatInvoiceName = null;
        target.mEtVatInvoiceNumber = null;
        target.mEtVatInvoiceAddress = null;
        target.mEtVatInvoicePhone = null;
        target.mEtVatInvoiceBank = null;
        target.mEtVatInvoiceSendAddress = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous listener classes.
        okView.setOnClickListener(null);
        okView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

/*
 * Wires an InvoiceDialogFragment to its inflated layout. The constructor looks up each view by id
 * in the source view and assigns it to the fragment's fields. It also attaches debounced click
 * listeners that pass taps on to the fragment's handler methods. The binding keeps its own
 * reference to every clickable view so that unbind can detach those listeners later. Construction
 * must run on the UI thread once the layout exists, and unbind may be called only once; a second
 * call throws because the target has already been cleared.
 */
package com.bellelor.ec.order.check.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellelor.core.R;

public class InvoiceDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and uses that null to detect
     * a repeated call.
     */
    private InvoiceDialogFragment target;

    /**
     * Clickable views kept so unbind can remove their listeners. Each is also the view cast into
     * the matching fragment field, except addInvoiceView and cancelView, which are bound only for
     * their click handlers.
     */
    private View planInvoiceView;
    private View vatInvoiceView;
    private View personalView;
    private View companyView;
    private View okView;
    private View noteView;
    private View addInvoiceView;
    private View cancelView;

    @UiThread
    public InvoiceDialogFragment_ViewBinding(final InvoiceDialogFragment target, View source) {
        this.target = target;

        // findRequiredView throws, naming the quoted field, when the id is absent from source. A
        // layout missing any of these ids therefore fails at construction instead of leaving a
        // null field to surface later.
        target.mNormalInvoice = Utils.findRequiredView(source, R.id.normal_invoice, "field 'mNormalInvoice'");
        target.mVatInvoice = Utils.findRequiredView(source, R.id.vat_invoice, "field 'mVatInvoice'");
        // The description names both a field and a method because this one view serves both. The
        // same view object is then cast to AppCompatTextView for the field.
        planInvoiceView = Utils.findRequiredView(source, R.id.tv_plan_invoice, "field 'mTvPlanInvoice' and method 'clickPlanInvoice'");
        target.mTvPlanInvoice = Utils.castView(planInvoiceView, R.id.tv_plan_invoice, "field 'mTvPlanInvoice'", AppCompatTextView.class);
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
        // double tap calls clickPlanInvoice once.
        planInvoiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickPlanInvoice();
            }
        });
        vatInvoiceView = Utils.findRequiredView(source, R.id.tv_avt_invoice, "field 'mTvAvtInvoice' and method 'clickVatInvoice'");
        target.mTvAvtInvoice = Utils.castView(vatInvoiceView, R.id.tv_avt_invoice, "field 'mTvAvtInvoice'", AppCompatTextView.class);
        vatInvoiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickVatInvoice();
            }
        });
        personalView = Utils.findRequiredView(source, R.id.tv_personal, "field 'mTvPersonal' and method 'clickPersonal'");
        target.mTvPersonal = Utils.castView(personalView, R.id.tv_personal, "field 'mTvPersonal'", AppCompatTextView.class);
        personalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickPersonal();
            }
        });
        companyView = Utils.findRequiredView(source, R.id.tv_company, "field 'mTvCompany' and method 'clickCompany'");
        target.mTvCompany = Utils.castView(companyView, R.id.tv_company, "field 'mTvCompany'", AppCompatTextView.class);
        companyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCompany();
            }
        });
        // These views have no click handler, so findRequiredViewAsType finds and casts them in one
        // step and the binding keeps no reference to them.
        target.mEtTitlePersonal = Utils.findRequiredViewAsType(source, R.id.et_title_personal, "field 'mEtTitlePersonal'", AppCompatEditText.class);
        target.mLlTitleCompany = Utils.findRequiredViewAsType(source, R.id.ll_title_company, "field 'mLlTitleCompany'", LinearLayoutCompat.class);
        target.mEtTitleUnit = Utils.findRequiredViewAsType(source, R.id.et_title_unit, "field 'mEtTitleUnit'", AppCompatEditText.class);
        target.mEtTitleUnitNumber = Utils.findRequiredViewAsType(source, R.id.et_title_unit_number, "field 'mEtTitleUnitNumber'", AppCompatEditText.class);
        target.mLlVatInvoice = Utils.findRequiredViewAsType(source, R.id.ll_vat_invoice, "field 'mLlVatInvoice'", LinearLayoutCompat.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", AppCompatTextView.class);
        okView = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'ok'");
        target.mTvOk = Utils.castView(okView, R.id.tv_ok, "field 'mTvOk'", AppCompatTextView.class);
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ok();
            }
        });
        noteView = Utils.findRequiredView(source, R.id.tv_invoice_note, "field 'mTvInvoiceNote' and method 'clickNote'");
        target.mTvInvoiceNote = Utils.castView(noteView, R.id.tv_invoice_note, "field 'mTvInvoiceNote'", AppCompatTextView.class);
        noteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickNote();
            }
        });
        target.mEtInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.et_invoice_email, "field 'mEtInvoiceEmail'", AppCompatEditText.class);
        // Bound only for its click; the fragment gets no field for this view.
        addInvoiceView = Utils.findRequiredView(source, R.id.tv_add_invoice, "method 'clickAddInvoice'");
        addInvoiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAddInvoice();
            }
        });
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
        // Copying to a local and clearing the field before any other work means a later call sees
        // null and fails fast instead of clearing twice.
        InvoiceDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment fields drops its references to the view hierarchy, so the fragment
        // no longer holds those views after unbinding.
        target.mNormalInvoice = null;
        target.mVatInvoice = null;
        target.mTvPlanInvoice = null;
        target.mTvAvtInvoice = null;
        target.mTvPersonal = null;
        target.mTvCompany = null;
        target.mEtTitlePersonal = null;
        target.mLlTitleCompany = null;
        target.mEtTitleUnit = null;
        target.mEtTitleUnitNumber = null;
        target.mLlVatInvoice = null;
        target.mTvCompanyName = null;
        target.mTvOk = null;
        target.mTvInvoiceNote = null;
        target.mEtInvoiceEmail = null;

        // Listeners are removed before the references are dropped. Each anonymous listener
        // captures the target and would otherwise keep calling its methods if the view were
        // clicked.
        planInvoiceView.setOnClickListener(null);
        planInvoiceView = null;
        vatInvoiceView.setOnClickListener(null);
        vatInvoiceView = null;
        personalView.setOnClickListener(null);
        personalView = null;
        companyView.setOnClickListener(null);
        companyView = null;
        okView.setOnClickListener(null);
        okView = null;
        noteView.setOnClickListener(null);
        noteView = null;
        addInvoiceView.setOnClickListener(null);
        addInvoiceView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}

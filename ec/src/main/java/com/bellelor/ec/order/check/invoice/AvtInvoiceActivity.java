/*
 * Hosts the VAT invoice form: it reads the invoice JSON string from its launching Intent under the
 * shared invoice key and hands it, under the same key, to a new AvtInvoiceFragment that becomes
 * its delegate.
 */
package com.bellelor.ec.order.check.invoice;

import android.os.Bundle;

import com.bellelor.core.activities.ProxyActivity;
import com.bellelor.core.fragments.BaseDelegate;
import com.bellelor.core.fragments.BelleLorFragment;

/**
 * 订单确认页，添加增值发票Activity
 */

public class AvtInvoiceActivity extends ProxyActivity {

    @Override
    public BaseDelegate createDelegate() {
        return createInvoiceFragment();
    }

    public BelleLorFragment createInvoiceFragment() {
        String invoice = getIntent().getStringExtra(
                InvoiceDialogFragment.ARGUMENT_INVOICE_KEY);
        Bundle args = new Bundle();
        args.putString(InvoiceDialogFragment.ARGUMENT_INVOICE_KEY, invoice);
        AvtInvoiceFragment f = new AvtInvoiceFragment();
        f.setArguments(args);
        return f;
    }
}

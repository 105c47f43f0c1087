/*
 * Hosts a web page for the invoice notice. The routed activity sets a white status bar and
 * supplies, as its delegate, a WebFragmentImpl that loads a fixed page path appended to the
 * configured H5 host.
 */
package com.bellelor.ec.order.check.invoice;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bellelor.core.activities.ProxyActivity;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.util.StatusBarUtil;
import com.bellelor.core.fragments.BaseDelegate;
import com.bellelor.ec.web.WebFragmentImpl;

@Route(path = "/bellelor/InvoiceNoteActivity")
public class InvoiceNoteActivity extends ProxyActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public BaseDelegate createDelegate() {
        // The relative path is appended directly with no separator, so the value from getH5Host
        // must supply any trailing slash.
        WebFragmentImpl delegate = WebFragmentImpl.newInstance(ConfigHelper.getH5Host() + "WebUI/Mobile/mall/help/receiptNotice.html");
        return delegate;
    }
}

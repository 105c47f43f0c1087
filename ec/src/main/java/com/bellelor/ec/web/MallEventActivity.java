/*
 * Routed activity that reads a URL from its intent extra and shows it inside a MallEventFragment.
 */
package com.bellelor.ec.web;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bellelor.core.activities.ProxyActivity;
import com.bellelor.core.fragments.BaseDelegate;
import com.bellelor.core.fragments.BelleLorFragment;

@Route(path = "/bellelor/MallEventActivity")
public class MallEventActivity extends ProxyActivity {

    public static final String EXTRA_URL = "INTENT_URL";

    @Override
    public BaseDelegate createDelegate() {
        return createFragment();
    }



    public BelleLorFragment createFragment() {
        // A missing extra yields null, which MallEventFragment treats as no page, so its container
        // stays empty.
        return MallEventFragment.newInstance(getIntent().getStringExtra(EXTRA_URL));
    }

}

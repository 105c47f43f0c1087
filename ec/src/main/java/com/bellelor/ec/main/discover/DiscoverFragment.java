/*
 * Fragment extending BottomItemFragment that supplies fragment_discover as its layout, leaves view
 * setup empty, and, when its content is initialised, sets the hosting activity's status bar to
 * white through StatusBarUtil.
 */
package com.bellelor.ec.main.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bellelor.core.util.StatusBarUtil;
import com.bellelor.ec.R;
import com.bellelor.ec.fragment.home.BottomItemFragment;

public class DiscoverFragment extends BottomItemFragment {

    @Override
    public Object getLayout() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }

    @Override
    protected void initContent() {
        StatusBarUtil.setStatusBarColor(getProxyActivity(), Color.WHITE);
    }

}

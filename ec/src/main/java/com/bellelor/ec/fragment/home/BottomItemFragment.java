/*
 * Base for bottom-tab pages: pressing back twice within two seconds finishes the host activity,
 * and each time the page becomes visible, initContent lets the subclass load its content again.
 */
package com.bellelor.ec.fragment.home;

import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.fragments.BelleLorFragment;

public abstract class BottomItemFragment extends BelleLorFragment {


    private long lastBackPressedTime = 0L;
    private static final long DOUBLE_BACK_INTERVAL_MS = 2000L;

    @Override
    public boolean onBackPressedSupport() {
        long currentTime = System.currentTimeMillis();
        // For example, presses at 1000 and 2500 ms finish the activity, while presses at 1000 and
        // 3500 ms only show the toast again.
        if (currentTime - lastBackPressedTime < DOUBLE_BACK_INTERVAL_MS) {
            activity.finish();
        } else {
            lastBackPressedTime = currentTime;
            ToastUtils.showShort("双击退出");
        }
        return true;
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initContent();
    }

    protected abstract void initContent();
}

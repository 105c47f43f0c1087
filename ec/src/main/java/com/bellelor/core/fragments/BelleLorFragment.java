/*
 * Reports page start, page end, resume and pause to MobclickAgent whenever Fragmentation marks a
 * page visible or invisible. Four pages, matched by simple class name, are excluded from that
 * reporting. Each visible transition also resets the status bar colour through the host
 * ProxyActivity. The parent helpers find the fragment that should perform page switches.
 */
package com.bellelor.core.fragments;

import android.support.v4.app.Fragment;

import com.bellelor.core.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BelleLorFragment extends PermissionFragment {

    /**
     * @return 同getParentDelegate; 已移除的Fragment没有父Fragment, 返回null
     */
    @SuppressWarnings("unchecked")
    public <T extends BelleLorFragment> T getParent() {
        // The cast is unchecked, so a T that does not match the actual fragment only fails with
        // ClassCastException at the caller's assignment.
        return (T) (isAdded() ? getParentDelegate() : getParentFragment());
    }

    /**
     * @return 负责页面切换的Fragment: 有父Fragment时是父Fragment, 否则是自己
     */
    public BelleLorFragment getParentDelegate() {
        final Fragment parent = getParentFragment();
        // A parent that is not a BelleLorFragment is ignored, and the result falls back to this.
        return parent instanceof BelleLorFragment ? (BelleLorFragment) parent : this;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        String fragmentName = getClass().getSimpleName();
        // Matching is by simple class name, so renaming an excluded class turns reporting on for
        // it. The same four names are skipped in onSupportInvisible, which keeps each page start
        // paired with its page end.
        if (!"BottomFragment".equals(fragmentName) && !"IndexFragment".equals(fragmentName)
                && !"SortListFragment".equals(fragmentName) && !"SortContentFragment".equals
                (fragmentName)) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
            MobclickAgent.onResume(getContext());
        }

        // Runs on every visible transition, excluded pages included, and needs the host to be a
        // ProxyActivity.
        StatusBarUtil.setStatusBarColor(getProxyActivity(), -1);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        String fragmentName = getClass().getSimpleName();
        if (!"BottomFragment".equals(fragmentName) && !"IndexFragment".equals(fragmentName)
                && !"SortListFragment".equals(fragmentName) && !"SortContentFragment".equals
                (fragmentName)) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
            MobclickAgent.onPause(getContext());
        }

    }
}

package com.bellelor.core.fragments;

import com.bellelor.core.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BelleLorFragment extends PermissionFragment {

    @SuppressWarnings("unchecked")
    public <T extends BelleLorFragment> T getParent() {
        return (T) getParentFragment();
    }

    @Override
    public void g() {
        super.g();
        String fragmentName = getClass().getSimpleName();
        if (!"BottomFragment".equals(fragmentName) && !"IndexFragment".equals(fragmentName)
                && !"SortListFragment".equals(fragmentName) && !"SortContentFragment".equals
                (fragmentName)) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
            MobclickAgent.onResume(getContext());
        }

        StatusBarUtil.setColor(getProxyActivity(), -1);
    }

    @Override
    public void h() {
        super.h();
        String fragmentName = getClass().getSimpleName();
        if (!"BottomFragment".equals(fragmentName) && !"IndexFragment".equals(fragmentName)
                && !"SortListFragment".equals(fragmentName) && !"SortContentFragment".equals
                (fragmentName)) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
            MobclickAgent.onPause(getContext());
        }

    }
}

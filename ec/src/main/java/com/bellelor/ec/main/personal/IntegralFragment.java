/*
 * Shows the customer's points balance and three tabs of point history, plus a link to an agreement
 * page. initView reads the balance from customer info stored locally under "Vip". It then builds
 * three IntegralListFragment pages, each keyed by a list name, and binds them to the pager and the
 * tabs. Tapping the agreement opens it in a web fragment, but only when a URL is configured.
 */
package com.bellelor.ec.main.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.web.WebFragmentImpl;

import java.util.ArrayList;

/**
 * 积分界面
 */

public class IntegralFragment extends BelleLorFragment {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_integral)
    TextView tv_integral;

    @OnClick(R.id.iv_back)
    void back() {
        getParent().popToRoot();
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_integral;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The balance comes from locally stored customer info rather than a new request, so it
        // shows whatever was last saved; prefixing "" turns the number into text.
        tv_integral.setText("" + (PreferenceStore.getCustomersInfo(getActivity(), "Vip")).getData().getValidScore());
        final ArrayList<String> tabTexts = new ArrayList<>();
        tabTexts.add("积分收入");
        tabTexts.add("积分支出");
        tabTexts.add("过期积分");

        // Keep this order the same as the tab titles: income, expense, expired.
        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(IntegralListFragment.newInstance("UIObtainPointInfoList"));
        fragments.add(IntegralListFragment.newInstance("UIConsumePointInfoList"));
        fragments.add(IntegralListFragment.newInstance("UILosePointInfoList"));
        // The child fragment manager is used because the pages are nested in this fragment.
        MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter(getChildFragmentManager(), tabTexts, fragments);
        viewPager.setAdapter(myViewPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.tv_agreement)
    void clickAgreement() {
        String agreementUrl = EnvConfig.getAgreement("Agreement4");
        // A null or empty URL makes the tap do nothing.
        if (StringUtils.isEmpty(agreementUrl)) {
            return;
        }
        // start pushes the web page on top of this screen, while back here pops all the way to the
        // root.
        start(WebFragmentImpl.newInstance(agreementUrl));
    }
}

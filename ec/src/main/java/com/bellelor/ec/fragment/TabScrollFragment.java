/*
 * A base fragment that shows a TabLayout linked to a ViewPager, with the pages supplied later by a
 * subclass. initView calls loadTabs. The subclass then calls onTabsReady with a builder, whose
 * ordered map of TabBean to fragment is split into parallel tab and fragment lists for the pager
 * adapter. After the tabs are linked to the pager, their spacing is reset and subclasses get an
 * onTabLayoutReady hook. Titles can be changed later by index.
 */
package com.bellelor.ec.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.bellelor.core.R;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.fragment.tab.TabBean;
import com.bellelor.ec.fragment.tab.TabFragmentsBuilder;
import com.bellelor.ec.fragment.tab.TabScrollPagerAdapter;
import com.bellelor.ec.fragment.tab.TabsReadyListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TabScrollFragment extends BelleLorFragment implements TabsReadyListener {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private TabScrollPagerAdapter pagerAdapter;
    private final ArrayList<BelleLorFragment> fragments = new ArrayList<>();
    private final ArrayList<TabBean> tabs = new ArrayList<>();
    private final LinkedHashMap<TabBean, BelleLorFragment> fragmentsByTab = new LinkedHashMap<>();

    @Override
    public Object getLayout() {
        return R.layout.fragment_tab_scroll;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        loadTabs();
    }

    @Override
    public void onTabsReady(TabFragmentsBuilder tabFragmentsBuilder) {
        final LinkedHashMap<TabBean, BelleLorFragment> fragmentsByTab = tabFragmentsBuilder.build();
        // Clearing all three collections lets a repeated onTabsReady replace the tabs rather than
        // append to them.
        this.fragmentsByTab.clear();
        tabs.clear();
        fragments.clear();
        this.fragmentsByTab.putAll(fragmentsByTab);

        // LinkedHashMap keeps insertion order, so tabs and fragments stay index-aligned in the
        // builder's order.
        for (final Map.Entry<TabBean, BelleLorFragment> entry : this.fragmentsByTab.entrySet()) {
            final TabBean tab = entry.getKey();
            final BelleLorFragment fragment = entry.getValue();
            tabs.add(tab);
            fragments.add(fragment);
        }

        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new TabScrollPagerAdapter(getChildFragmentManager(), fragments, tabs);
        mViewPager.setAdapter(pagerAdapter);
        // This creates the TabLayout tabs from the adapter, so setTabTitle and applyTabMargins
        // only see tabs after this call.
        mTabLayout.setupWithViewPager(mViewPager);

        // The values passed here are already converted to pixels, so both margins are 20dp.
        applyTabMargins(mTabLayout, SizeUtils.dp2px(20.0F), SizeUtils.dp2px(20.0F));

        onTabLayoutReady(mTabLayout);
    }

    protected abstract void loadTabs();

    public void setTabTitles(ArrayList<String> titles) {
        // Each title goes to the tab at the same index. A list longer than the tab count reaches
        // an index where getTabAt returns null.
        int size = titles.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                setTabTitle(i, titles.get(i));
            }
        }
    }

    public void setTabTitle(int index, String title) {
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        // getTabAt returns null for an index outside the current tabs, so this throws
        // NullPointerException there.
        tab.setText(title);
    }

    protected void onTabLayoutReady(TabLayout tabLayout) {

    }

    public void applyTabMargins(TabLayout tabLayout, int lateralMarginDp, int internalMarginDp) {
        // The first child of TabLayout is taken as the strip that holds one view per tab. Anything
        // else leaves the tabs unchanged.
        final View slidingTabStrip = tabLayout.getChildAt(0);
        if (!(slidingTabStrip instanceof ViewGroup)) {
            return;
        }

        final ViewGroup viewGroup = (ViewGroup) slidingTabStrip;
        final int tabCount = viewGroup.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View tab = viewGroup.getChildAt(i);
            // Removing the minimum width and the horizontal padding leaves the margins set below
            // as the only horizontal spacing.
            tab.setMinimumWidth(0);
            tab.setPadding(0, tab.getPaddingTop(), 0, tab.getPaddingBottom());

            if (tab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                // The first tab gets the lateral start margin and the last tab gets the lateral
                // end margin, with the internal margin everywhere else. With a single tab only
                // this branch runs, so its end margin is the internal one.
                if (i == 0) {
                    setTabMargins(layoutParams, lateralMarginDp, internalMarginDp);
                } else if (i == tabCount - 1) {
                    setTabMargins(layoutParams, internalMarginDp, lateralMarginDp);
                } else {
                    setTabMargins(layoutParams, internalMarginDp, internalMarginDp);
                }
            }
        }

        // The new margins take effect only after a layout pass.
        tabLayout.requestLayout();
    }

    private void setTabMargins(ViewGroup.MarginLayoutParams layoutParams, int startMargin, int endMargin) {
        layoutParams.setMarginStart(startMargin);
        layoutParams.setMarginEnd(endMargin);
    }

}

/*
 * Supplies a view pager with fragments and titles from two lists that are copied at construction,
 * so later changes to the caller's lists do not reach the adapter.
 */
package com.bellelor.ec.fragment.tab;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bellelor.core.fragments.BelleLorFragment;

import java.util.ArrayList;

public class TabScrollPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<BelleLorFragment> fragments = new ArrayList<>();
    private final ArrayList<TabBean> tabs = new ArrayList<>();

    public TabScrollPagerAdapter(FragmentManager fm, ArrayList<BelleLorFragment> mList, ArrayList<TabBean> tabs) {
        super(fm);
        this.fragments.addAll(mList);
        this.tabs.addAll(tabs);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, so the tabs list must be at least as
        // long, or getPageTitle throws for the extra positions.
        return fragments.size();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}

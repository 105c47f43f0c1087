package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a ViewPager whose titles a TabPageIndicator shows: one fragment per tab, made
 * from the tab's class and arguments when the pager first needs it.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final FragmentActivity mActivity;
    private final List<TabInfo> mTabs = new ArrayList<TabInfo>();
    private OnSelectedLisenter mOnSelectedListener;

    public static final class TabInfo {
        public final String title;
        public final String tag;
        public final Class<?> clss;
        public final Bundle args;

        public TabInfo(String title, String tag, Class<?> clss, Bundle args) {
            this.title = title;
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * Told before a tab's fragment is made, so it can replace the tab's info (its arguments).
     */
    public interface OnSelectedLisenter {
        void onSelected(List<TabInfo> tabInfo, int position);
    }

    public TabsAdapter(FragmentActivity activity, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        mActivity = activity;
        mContext = activity;
        pager.setAdapter(this);
    }

    public void setOnSelectedListener(OnSelectedLisenter listener) {
        mOnSelectedListener = listener;
    }

    public void addTab(String title, Class<?> clss, Bundle args) {
        addTab(title, String.valueOf(mTabs.size()), clss, args);
    }

    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        mTabs.add(new TabInfo(title, tag, clss, args));
        notifyDataSetChanged();
    }

    /**
     * Gives the tab with this tag a new title.
     */
    public void setPageTitle(String tag, String title) {
        for (int i = 0; i < mTabs.size(); i++) {
            TabInfo info = mTabs.get(i);
            if (info.tag.equals(tag)) {
                mTabs.set(i, new TabInfo(title, info.tag, info.clss, info.args));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The fragment already made for a position, or null: FragmentPagerAdapter adds it under the
     * tag "android:switcher:" + pager id + ":" + position.
     */
    public Fragment getFragment(int position, int pagerId) {
        return mActivity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + pagerId + ":" + getItemId(position));
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (mOnSelectedListener != null) {
            mOnSelectedListener.onSelected(mTabs, position);
        }
        TabInfo info = mTabs.get(position);
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }
}

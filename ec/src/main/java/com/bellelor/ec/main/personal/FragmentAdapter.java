/*
 * Pager adapter that serves pages from the fragment list passed to its constructor, taking both
 * the page count and each page straight from that list. It also keeps a CountDownBean, which
 * updateCountDown replaces before asking the pager to refresh.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private CountDownBean countDown = new CountDownBean();

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * 每次创建新的对象传过来时调用以下方法
     */

    public void updateCountDown(CountDownBean countDown,String[] list) {
        this.countDown = countDown;
        notifyDataSetChanged();
        // The null and empty checks let get(0) run only on a non-empty plan list, and that branch
        // only writes a log line.
        if (this.countDown != null && this.countDown.getData() != null
                && this.countDown.getData().getCountDownTimePlan() != null
                && !this.countDown.getData().getCountDownTimePlan().isEmpty()) {
            Log.i("mnmnb",this.countDown.getData().getCountDownTimePlan().get(0).getShowDateTime() + "");
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie between 0 and size minus 1; any other value makes List.get throw.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Defers to PagerAdapter, whose default title is null, so a TabLayout tied to this pager
        // gets no tab text from here.
        return super.getPageTitle(position);
    }
}

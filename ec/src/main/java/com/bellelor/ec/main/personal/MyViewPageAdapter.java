/*
 * Serves ViewPager pages from two parallel lists, with fragments at each position titled by the
 * string at the same index. The lists are kept by reference, not copied, so later changes to them
 * show through.
 */
package com.bellelor.ec.main.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyViewPageAdapter extends FragmentPagerAdapter {


    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    private VoucherDataBean voucherData;


    public MyViewPageAdapter(FragmentManager fm, ArrayList<String> titles,
                             ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }


    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles needs at least as many entries, or
        // getPageTitle throws IndexOutOfBoundsException.
        return fragments.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}

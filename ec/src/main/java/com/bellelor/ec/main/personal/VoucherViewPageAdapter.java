/*
 * Serves a fixed list of fragments and their titles to a ViewPager; the voucher bean is used only
 * to warn when the third page has no usage records.
 */
package com.bellelor.ec.main.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

public class VoucherViewPageAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    private VoucherDataBean voucherData;

    public VoucherViewPageAdapter (FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments, VoucherDataBean voucherData) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
        this.voucherData=voucherData;
    }

    @Override
    public Fragment getItem(int position) {

        // Compares by reference with the fragment at index 2, so at least three fragments are
        // needed; FragmentPagerAdapter calls getItem only when it has no fragment for a position
        // yet, so the toast appears on first creation.
        if (fragments.get(position)==fragments.get(2)) {
            if(voucherData.getData().getRecordCount()==0){
                ToastUtils.showShort("无使用记录");
            }
        }

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

/*
 * Shows the points history as two swipeable tabs: records gained at position 0 and records used at
 * position 1. The tabs and the tracking tag are set up only after BaseActivity.checkLogin passes.
 * MyPointAdapter supplies the IntegralObtainRecords and IntegralUseRecords fragments and their
 * titles, and the TabPageIndicator reads those titles from the ViewPager.
 */
package com.bellelor.app.activity.myaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 我的积分
 *
 */
public class MyPoints extends SherlockFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypoints);
        // Up navigation is enabled before the login check, so it is set even when no tabs are
        // built.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(BaseActivity.checkLogin(this, MyPoints.class))
        {
            sendTechnicalPropertiesTag();
        	
            MyPointAdapter adapter = new MyPointAdapter(getSupportFragmentManager());
            ViewPager pager = (ViewPager)findViewById(R.id.pager);
            pager.setAdapter(adapter);
            
            TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
            indicator.setViewPager(pager);
        }
    }
    
    private void sendTechnicalPropertiesTag() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Https");
        techTag.setPageID("ADMyPoints");
        techTag.setCategoryID("ADMyAccount");
        techTag.sendTagRequest();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        // Returns true for every item, marking all menu selections as handled here.
        return true;
    }
    
    class MyPointAdapter extends FragmentPagerAdapter{

        public MyPointAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the use-records fragment, and getCount limits
            // positions to 0 and 1.
            return position == 0 ? new IntegralObtainRecords() : new IntegralUseRecords();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "积分获得记录" : "积分使用记录";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}

/*
 * 我的积分, as opened from MyAccountActivity and the message box: two swipeable tabs, points gained
 * (IntegralObtainRecordsFragment) at position 0 and points used (IntegralUseRecords) at position
 * 1, with the titles shown by the TabPageIndicator.
 */
package com.bellelor.app.activity.myaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.view.Menu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.viewpagerindicator.TabPageIndicator;

public class MyPointsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypoints);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.my_points_title);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new MyPointAdapter(getSupportFragmentManager()));
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private class MyPointAdapter extends FragmentPagerAdapter {

		public MyPointAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return position == 0 ? new IntegralObtainRecordsFragment() : new IntegralUseRecords();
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

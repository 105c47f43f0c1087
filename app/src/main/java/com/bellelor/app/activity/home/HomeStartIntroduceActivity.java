/*
 * Shows a swipeable guide of full-screen images, one fragment per entry of a static drawable
 * array, with a circle indicator under the pager. When the last page is selected, a button appears
 * that ends the guide. If the screen was opened with the close flag it only finishes. Otherwise it
 * opens the home screen, and it also stacks the banner screen on top when a CustomBannerInfo extra
 * was passed in. The static array drives the page count, each fragment's image, the last-page test
 * and HasIntroduce, which AboutActivity also reads.
 */
package com.bellelor.app.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.BaseFragment;
import com.bellelor.lib.entity.CustomBannerInfo;
import com.bellelor.app.util.IntentUtil;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeStartIntroduceActivity extends BaseActivity {
	/**
	 * Bundle key under which the adapter stores a page index, which IntroduceImageFragment reads
	 * back to pick its image.
	 */
	private final static String HOME_INTRODUCE_IMAGE_KEY = "introduce key";

  /**
   * Boolean extra; when true, leaving the guide just finishes this screen. AboutActivity sets it
   * so the user returns to the About screen instead of home.
   */
  public static final String INTENT_CLOSE_KEY = "Intent_Close_KEY";
	
	/**
	 * True when at least one guide image exists, which is the case with the three drawables below.
	 * onCreate uses it to skip straight to the banner screen, and AboutActivity uses it to show or
	 * hide its guide entry.
	 */
	public static boolean HasIntroduce() {
	  return mImageArray.length > 0; 
	}
	
	/**
	 * Static so the static fragment class can index it; page n shows mImageArray[n], so with three
	 * entries pages 0 to 2 exist.
	 */
	private static int[] mImageArray = {
	    R.drawable.guide_page_1,
		  R.drawable.guide_page_2,
		  R.drawable.guide_page_3,
		};
	
	private int mCurrentPosition;

	private float mEndX;
	
	private CustomBannerInfo mInfo;
	/**
	 * 是否关闭当前窗口，如果在About页面触发的时候需要，需要关闭
	 */
	private boolean mIsCloseWindow;

	private float mStartX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// With no guide images, hands over to HomeStartBannerActivity and finishes this screen.
		if (!HasIntroduce()) {
			IntentUtil.deliverToNextActivity(this, HomeStartBannerActivity.class);
			finish();
		}
		
		setContentView(R.layout.home_special_introduce);
		
		// The banner info is kept only to be forwarded to the banner screen when the guide ends.
		if (getIntent() != null && 
		    getIntent().getSerializableExtra("params_custom_banner_info") != null) {
		  mInfo = (CustomBannerInfo)getIntent().getSerializableExtra("params_custom_banner_info");
		}
		
		ViewPager pager = (ViewPager)findViewById(R.id.home_special_introduce_viewpager);
		pager.setAdapter(new SpecialIntroduceAdapter(getSupportFragmentManager()));
		
		CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.home_special_introduce_indicator);
		// setViewPager makes the indicator the pager's page listener, so the page-change listener
		// is registered on the indicator, which passes the callbacks on.
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new VIewPagerOnPageChangedListener());

		// 是否关闭当前Activity
		mIsCloseWindow = getIntent().getBooleanExtra(INTENT_CLOSE_KEY, false);
	}
	
	private class VIewPagerOnPageChangedListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) { }

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

		@Override
		public void onPageSelected(int position) {
			// Shows the exit button only on the last page; with three images that is position 2,
			// and any other position hides it again. The click listener is attached each time the
			// last page is selected.
			mCurrentPosition = position;
			final Button introduceBtn = (Button) findViewById(R.id.special_introduce_button);
			if(position == mImageArray.length - 1) {  
			  introduceBtn.setVisibility(View.VISIBLE);
	      introduceBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              intentToNextActivity();
            }
          });
			} else {
			  introduceBtn.setVisibility(View.GONE);
			}
		}
	}
	
	@SuppressLint("InlinedApi")
  private void intentToNextActivity() {
	  // Close-flag path: finishes so the user returns to the screen that opened the guide.
	  if (mIsCloseWindow) {
	    finish();
	  } else {
	    // Starts HomeActivity and then the banner screen, both with FLAG_ACTIVITY_PREVIOUS_IS_TOP,
	    // so the banner screen opens last, above home, and receives the same banner info.
	    if (mInfo != null && mInfo.getBannerInfo() != null) {
	      Intent intentHome = new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
	      Intent startBannerIntent = new Intent(this, HomeStartBannerActivity.class).addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
	      startBannerIntent.putExtra("params_custom_banner_info", mInfo);
	      
	      startActivity(intentHome);
	      startActivity(startBannerIntent);
	      finish();
	    } else {
	      Intent intent = new Intent(this, HomeActivity.class);
	      startActivity(intent);
	      // Called right after startActivity so the slide animation applies to this transition.
	      this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	      finish();
	    }
	  }
	}
	
	/**
	 * Page count equals the image array length, and each page is a new fragment that carries only
	 * its index.
	 */
	private class SpecialIntroduceAdapter extends FragmentPagerAdapter {

		public SpecialIntroduceAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			IntroduceImageFragment fragment = new IntroduceImageFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(HOME_INTRODUCE_IMAGE_KEY, index);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return mImageArray.length;
		}
	}
	
	/**
	 * Public static so the framework can re-create it from its arguments; without arguments the
	 * image keeps the layout's default.
	 */
	public static class IntroduceImageFragment extends BaseFragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.home_special_introduce_cell, null);
			
			ImageView specialImageView = (ImageView)view.findViewById(R.id.special_introduce_image);
			Bundle bundle = this.getArguments();
			if(bundle != null) {
				int position = bundle.getInt(HOME_INTRODUCE_IMAGE_KEY);
				specialImageView.setImageResource(mImageArray[position]);
			}
			return view;
		}
	}
}

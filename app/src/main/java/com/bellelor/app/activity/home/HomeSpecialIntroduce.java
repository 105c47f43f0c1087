/*
 * Shows a pager of full-screen introduction images with a circle indicator, and leaves it when the
 * user swipes left on the last page. The images come from the static mImageArray; while that is
 * empty, HasIntroduce is false and onCreate delivers straight to Main. The page listener keeps
 * mCurrentPosition current, and onTouch records finger X positions only on the last page, handing
 * them to intentToNextActivity. That method either just finishes or opens Main, depending on an
 * Intent flag. Each page is an IntroduceImageFragment that finds its image by the position in its
 * arguments.
 */
package com.bellelor.app.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseFragment;
import com.bellelor.app.activity.base.BaseFragmentActivity;
import com.bellelor.app.util.IntentUtil;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeSpecialIntroduce extends BaseFragmentActivity implements View.OnTouchListener
{
    public static final String HOME_SPECIAL_SHAREDPREFERENCES_KEY = "home_special_introduce_gallery";
    private static final String HOME_INTRODUCE_IMAGE_KEY = "introduce key";
    /**
     * When this extra is true, a left swipe off the last page only finishes this activity instead
     * of opening Main.
     */
    public static final String Intent_Close_KEY = "Intent_Close_KEY";
    /**
     * Drawable resource IDs, one per page; the field is static so the static fragment class can
     * index it, and its length sets the page count.
     */
    private static int[] mImageArray = new int[] {};
    private int mCurrentPosition;
    /**
     * X at the start of the current gesture and at its latest or final point; 0.0 means unset.
     */
    private float mStartX, mEndX;
    private boolean m_IsCloseWindow;

    public static boolean HasIntroduce()
    {
        return mImageArray.length > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!HasIntroduce())
        {
            IntentUtil.deliverToNextActivity(this, Main.class);
            finish();
        }
        setContentView(R.layout.home_special_introduce);
        ViewPager viewPager = (ViewPager) findViewById(R.id.home_special_introduce_viewpager);
        viewPager.setOnTouchListener(HomeSpecialIntroduce.this);
        viewPager.setAdapter(new SpecialIntroduceAdapter(getSupportFragmentManager()));
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.home_special_introduce_indicator);
        indicator.setFillColor(getResources().getColor(R.color.abs__holo_blue_light));
        indicator.setStrokeColor(getResources().getColor(R.color.light_gray));
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new VIewPagerOnPageChangedListener());
        m_IsCloseWindow = getIntent().getBooleanExtra(Intent_Close_KEY, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only the last page is watched, so swipes on earlier pages just page normally.
        if (mCurrentPosition == mImageArray.length - 1)
        {
            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                mEndX = event.getX();
                intentToNextActivity();
                // Both values are cleared after the finger lifts so the next gesture starts unset.
                mStartX = 0.0f;
                mEndX = 0.0f;
                break;

            // MOVE also checks the distance, so crossing the threshold mid-drag leaves without
            // waiting for the finger to lift.
            case MotionEvent.ACTION_MOVE:
                mEndX = event.getX();
                intentToNextActivity();
                break;
            default:
                break;
            }
        }

        // Returning false lets the ViewPager still handle every event.
        return false;
    }

    private void intentToNextActivity()
    {
        // An X of exactly 0.0 counts as unset, so a gesture starting at the left edge never
        // triggers. The isFinishing check stops later MOVE events from launching Main again after
        // finish.
        if (mStartX != 0.0f && mEndX != 0.0f && !isFinishing())
        {
            // 左滑动
            if (mStartX - mEndX > 50)
            {
                // A left drag of more than 50 pixels is needed: start 300 and end 240 gives 60 and
                // leaves, while end 260 gives 40 and stays.
                if (m_IsCloseWindow)
                {
                    finish();
                }
                else
                {
                    IntentUtil.deliverToNextActivity(this, Main.class);
                    // Applies the slide animations to the switch to Main.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }
        }
    }

    private class VIewPagerOnPageChangedListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            // Fed through the indicator, which forwards page events; it starts at 0, the first
            // page.
            mCurrentPosition = position;
        }
    }

    public static class IntroduceImageFragment extends BaseFragment
    {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.home_special_introduce_cell, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.special_introduce_image);
            Bundle bundle = getArguments();
            if (bundle != null)
            {
                int position = bundle.getInt(HOME_INTRODUCE_IMAGE_KEY);
                // The position is stored in the argument bundle, so a fragment recreated by the
                // system still finds its image.
                imageView.setImageResource(mImageArray[position]);
            }
            return view;
        }
    }

    private class SpecialIntroduceAdapter extends FragmentPagerAdapter
    {
        public SpecialIntroduceAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet,
            // so each page is built once with its position argument.
            IntroduceImageFragment fragment = new IntroduceImageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(HOME_INTRODUCE_IMAGE_KEY, position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount()
        {
            return mImageArray.length;
        }
    }
}

/*
 * Shows a full-screen pager of products received through the intent, opens at a given position,
 * loads further pages when the user swipes past the end, and returns the possibly extended list to
 * the caller. onCreate reads the extras and wires the listeners, and onResume plays a scale-in
 * animation once. A tap on the surrounding layout or a back press plays a scale-out, whose scaleX
 * update listener calls finish. finish runs its body only once and packs the list, the current
 * position and a changed flag into the result. mIsLoading keeps at most one page request running.
 */
package com.bellelor.app.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.home.UIGuangProductList;
import com.bellelor.lib.util.DeviceUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.TransactionViewPager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.IOException;

/**
 * 
 * 类描述：逛一逛 <br/>
 * 
 */
public class HomeGuangActivity
                extends BaseActivity {

	/**
	 * Stays true until the first onResume has posted the scale-in animation.
	 */
	private boolean mIsFirstCreate = true;

    /**
     * Set once a later page has been appended, so the caller is told the list grew.
     */
    private boolean mIsDataChanged = false;

    /**
     * Guards finish, which the scale-out listener can post many times.
     */
    private boolean mIsFinished = false;

    /**
     * True while a page request is running; cleared in onPostExecute whatever the result.
     */
    private boolean mIsLoading = false;

    private UIGuangProductList mGuangProductList;

    private TransactionViewPager mGuangViewPager;

    private HomeGuangViewPagerAdapter mGuangViewPagerAdapter;

    private AnimatorSet mViewPagerInAnimatorSet;

    private AnimatorSet mViewPagerOutAnimatorSet;

    private View mViewPagerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_guang_layout);
		mGuangViewPager = (TransactionViewPager) findViewById(R.id.guang_viewpager);
		mGuangViewPager.setFadeEnabled(true);
        mViewPagerLayout = findViewById(R.id.guang_viewpager_layout);

        // Both extras use the same keys that finish writes back into the result.
        mGuangProductList = (UIGuangProductList) getIntent().getSerializableExtra("GUANG_PRODUCT_INFO_KEY");
        int selectedPosition = getIntent().getIntExtra("GUANG_PRODUCT_POSITION_KEY", 0);
        if (mGuangProductList != null) {
            mGuangViewPagerAdapter = new HomeGuangViewPagerAdapter(mGuangViewPager, this, mGuangProductList);
            mGuangViewPager.setAdapter(mGuangViewPagerAdapter);
            mGuangViewPager.setCurrentItem(selectedPosition);
        }

        // A tap on the layout around the pager plays the scale-out, which ends in finish; the
        // start is posted to the view's message queue.
        mViewPagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewPagerOutAnimatorSet.start();
                    }
                });
            }
        });

        // Both animator sets must exist before onResume, onBackPressed or the tap listener start
        // them.
        initViewPagerInAnimatorSet();
        initViewPagerOutAnimatorSet();

        mGuangViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position equal to the product count is one past the last product; reaching it
                // starts a single load, using the customer id when logged in and the device id
                // otherwise.
                if (position == mGuangViewPagerAdapter.getProductBasicInfos().size() && !mIsLoading) {
                    mIsLoading = true;
                    boolean isLogIn = CustomerAccountManager.getInstance().isLogin();
                    getGuangProductInfo(isLogIn ? "customerid" : "clientid",
                            isLogIn ? CustomerAccountManager.getInstance().getCustomer().getId() : DeviceUtil.getDeviceID());
                }
                mGuangViewPager.resetAnimatorState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        UMengEventUtil.addEvent(this, getString(R.string.event_id_home_guang));
	}

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsFirstCreate) {
            // Posted to the pager's queue so the scale-in starts after pending work on the view;
            // the flag keeps it from replaying when the activity resumes again.
            mGuangViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mViewPagerInAnimatorSet.start();
                }
            });
            mIsFirstCreate = false;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving always goes through the scale-out and its finish call,
        // and a back press while the scale-out runs is ignored.
        if (!mViewPagerOutAnimatorSet.isRunning()) {
            mViewPagerOutAnimatorSet.start();
        }
    }



    /**
     * Grows the pager from zero to full size on both axes at once, with an accelerating curve and
     * a duration read from resources.
     */
    private void initViewPagerInAnimatorSet() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mGuangViewPager, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mGuangViewPager, "scaleY", 0.0f, 1.0f);
        mViewPagerInAnimatorSet = new AnimatorSet();
        mViewPagerInAnimatorSet.setInterpolator(new AccelerateInterpolator(0.8f));
        mViewPagerInAnimatorSet.setDuration(getResources().getInteger(R.integer.home_guang_animation_duration));
        mViewPagerInAnimatorSet.play(scaleYAnimator).with(scaleXAnimator);
        mViewPagerInAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The pager is made visible only as the scale-up begins.
                mGuangViewPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Shrinks and fades the pager together; the activity finishes from the scaleX update listener
     * below, before this set's end callback.
     */
    private void initViewPagerOutAnimatorSet() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mGuangViewPager, "scaleX", 1.0f, 0.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mGuangViewPager, "scaleY", 1.0f, 0.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mGuangViewPager, "alpha", 1.0f, 0.0f);
        mViewPagerOutAnimatorSet = new AnimatorSet();
        mViewPagerOutAnimatorSet.setInterpolator(new AccelerateInterpolator(0.8f));
        mViewPagerOutAnimatorSet.setDuration(getResources().getInteger(R.integer.home_guang_animation_duration));
        mViewPagerOutAnimatorSet.play(scaleYAnimator).with(scaleXAnimator).with(alphaAnimator);
        mViewPagerOutAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mGuangViewPager.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scaleXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // scaleX runs from 1 to 0, so a fraction above 0.8 means the pager is below 0.2 of
                // its width; every later frame also posts, and mIsFinished lets only the first
                // post take effect.
                if (valueAnimator.getAnimatedFraction() > 0.8f) {
                    mGuangViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            mGuangViewPager.setVisibility(View.GONE);
                            finish();
                            // Replaces the default exit transition with the alpha_out animation.
                            overridePendingTransition(0, R.anim.alpha_out);
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Requests the page after the one last loaded, ten products at a time: with a page number of 2
     * it asks for page 3. Parse, IO and service errors are printed and yield null, which the UI
     * side ignores.
     */
    private void getGuangProductInfo(final String idType, final String id) {
        execute(new AsyncTask<Void, Void, UIGuangProductList>() {
            @Override
            protected UIGuangProductList doInBackground(Void... params) {
                try {
                	UIGuangProductList productList = new HomeV1Service().getGuangProducts(
                							idType, id, mGuangProductList.getPageInfo().getPageNumber() + 1, 10);
                	return productList;
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(UIGuangProductList result) {
                super.onPostExecute(result);
                // Cleared on every outcome so that reaching the end again can retry; only a
                // non-empty result is appended and replaces the page info.
                mIsLoading = false;
                if (result != null && result.getProductBasicInfos() != null && result.getProductBasicInfos().size() > 0) {
                    mGuangProductList.getProductBasicInfos().addAll(result.getProductBasicInfos());
                    mGuangProductList.setPageInfo(result.getPageInfo());
                    mGuangViewPagerAdapter.notifyDataSetChanged();
                    int position = mGuangViewPager.getCurrentItem();
                    // Rebinds the page now showing, since the page that triggered the load can now
                    // hold a product.
                    mGuangViewPagerAdapter.setupItemView(mGuangViewPager.findViewFromObject(position), position, false);
                    mIsDataChanged = true;
                }
            }
        });
    }
    
    @Override
    public void finish() {
        if (!mIsFinished) {
            mIsFinished = true;
            Intent intent = new Intent();
            intent.putExtra("GUANG_PRODUCT_INFO_KEY", mGuangProductList);
            intent.putExtra("GUANG_PRODUCT_POSITION_KEY", mGuangViewPager.getCurrentItem());
            // Reports a change when pages were appended, and otherwise defers to the adapter's own
            // isNeedUpdate.
            intent.putExtra("GUANG_PRODUCT_DATA_CHANGED_KEY", mIsDataChanged ? true : mGuangViewPagerAdapter.isNeedUpdate());
            setResult(Activity.RESULT_OK, intent);
            super.finish();
        }
    }
}

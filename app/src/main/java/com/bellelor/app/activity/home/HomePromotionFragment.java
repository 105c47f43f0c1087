/*
 * Shows a sale promotion as a pull-to-refresh list with a banner header, a sale-wide countdown,
 * per-product countdowns in the rows and a footer of related sale links. setSuperSaleData takes
 * the sale data, fills the header and footer, swaps in a new HomePromotionListAdapter and sets up
 * both timers. The two timers live in the shared CountDownTimerUtil under two string keys: they
 * start in onResume, stop in onPause and are removed in onDestroy. Each sale-timer tick and each
 * return to view run a staleness check, which starts a pull refresh once the data is old enough.
 */
package com.bellelor.app.activity.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseStateFragment;
import com.bellelor.app.ui.widgets.CountDownLeftTimeView;
import com.bellelor.app.util.CountDownTimerUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.UISaleData;
import com.bellelor.lib.entity.home.UIGroupProductInfo;
import com.bellelor.lib.entity.home.UIRelatedSaleInfo;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.widget.PullToRefreshBase;
import com.bellelor.lib.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

public class HomePromotionFragment extends BaseStateFragment {
    private HomePromotionListAdapter mAdapter;

    private PullToRefreshListView mPromotionListView;

    /**
     * Key for the sale-wide countdown in CountDownTimerUtil; Class.toString gives "class " plus
     * the full class name, so every instance of this fragment shares the key.
     */
    private final String COUNT_DOWN_TIMER_KEY = HomePromotionFragment.class.toString();

    /**
     * Same prefix with "PROMOTION" added, so the per-product timer gets a different key from the
     * sale timer.
     */
    private final String PROMOTION_COUNT_DOWN_TIMER_KEY = HomePromotionFragment.class.toString() + "PROMOTION";
    private View mHeaderView;

    private LinearLayout mFooterView;
    private TextView mCountDownTitleTextView;
    private CountDownLeftTimeView mCountDownLeftTimeView;
    /**
     * Passed as the total for the per-product timer, whose ticks only redraw rows and whose finish
     * does nothing.
     */
    private final int PROMOTION_COUNT_MAX_TIME = 964130816;

    /**
     * Time of the last data load, in milliseconds; zero or less turns off the staleness refresh in
     * getPromotionData.
     */
    private long mLastUpdateTime;

    /**
     * 15 * 60 * 1000 = 900000; getPromotionData refreshes once DateUtil.getTmpLastUpdateSeconds
     * for mLastUpdateTime reaches this value.
     */
    private final int PROMOTION_DATA_TIMEOUT = 15 * 60 * 1000;

    /**
     * Lets the owner set the load time that the staleness check in getPromotionData measures from.
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        mLastUpdateTime = lastUpdateTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_promotion, container, false);

        mPromotionListView = (PullToRefreshListView) view.findViewById(R.id.container);
        // A pull asks the hosting HomeActivity to fetch the sale again; the cast assumes this
        // fragment is only hosted by HomeActivity.
        mPromotionListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).getPromotionSaleData();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loading state stays until setSuperSaleData calls hideStatusView.
        showLoadingView();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts both timers by key; a key with no timer added yet depends on CountDownTimerUtil's
        // own handling.
        CountDownTimerUtil.getInstance().startCountDownTimer(COUNT_DOWN_TIMER_KEY);

        CountDownTimerUtil.getInstance().startCountDownTimer(PROMOTION_COUNT_DOWN_TIMER_KEY);

        // Coming back to the screen may start a refresh if the data has gone stale.
        getPromotionData();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // The fragment's menu visibility is set to true when it becomes the visible page, which
        // makes this a second place where the staleness check runs.
        if (menuVisible && isAdded() && isVisible()) {
            getPromotionData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        CountDownTimerUtil.getInstance().stopCountDownTimer(COUNT_DOWN_TIMER_KEY);

        CountDownTimerUtil.getInstance().stopCountDownTimer(PROMOTION_COUNT_DOWN_TIMER_KEY);
    }

    @Override
    public void onDestroy() {
        // The adapter holds a receiver that has to be unregistered before the fragment goes away.
        if (mAdapter != null) {
            mAdapter.unregisterReceiver();
        }

        CountDownTimerUtil.getInstance().removeCountDownTimer(COUNT_DOWN_TIMER_KEY);

        CountDownTimerUtil.getInstance().removeCountDownTimer(PROMOTION_COUNT_DOWN_TIMER_KEY);

        super.onDestroy();
    }

    /**
     * Registers the per-product timer, whose ticks recompute every visible row. The rows are
     * redrawn once straight away so they are correct before the first tick.
     */
    private void setupAdapterCountDownTimer() {
        CountDownTimerUtil.getInstance().addCountDownTimer(PROMOTION_COUNT_DOWN_TIMER_KEY, PROMOTION_COUNT_MAX_TIME,
                new CountDownTimerUtil.OnCountDownTimeTickListener() {
                    @Override
                    public void onTick(long leftSeconds) {
                        // Ticks can arrive after the fragment is detached, so rows are only
                        // touched while an activity is attached.
                        if (getActivity() != null) {
                            notifyShellshockerAdapter();
                        }
                    }

                    @Override
                    public void onCountDownFinish() {
                    }
                });

        notifyShellshockerAdapter();

        CountDownTimerUtil.getInstance().startCountDownTimer(PROMOTION_COUNT_DOWN_TIMER_KEY);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a switch to landscape or portrait resizes the banner, because the banner's size
        // comes from the screen width.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation || Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            setBannerImageSize();
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sizes the banner to the screen width: image height = width / 3. For example, a 1080 px wide
     * screen gives height 360. The outer frame is 1080 - 2*padding_middle wide and 360 +
     * 2*padding_small high, and the image inside is padding_small narrower on each side. Nothing
     * is resized until the header exists.
     */
    private void setBannerImageSize() {
        int imageHeight = ScreenUtil.getScreenWidth() / 3;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth()
                - getResources().getDimensionPixelOffset(R.dimen.padding_middle) * 2, getResources().getDimensionPixelOffset(R.dimen.padding_small) * 2
                + imageHeight);

        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.padding_middle);
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.padding_middle);
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.padding_middle);

        if (mHeaderView != null) {
            final ImageView promotionImageView = (ImageView) mHeaderView.findViewById(R.id.promotion_imageView);

            final View imageLayoutView = mHeaderView.findViewById(R.id.promotion_image_layout);

            imageLayoutView.setLayoutParams(layoutParams);
            promotionImageView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth()
                    - getResources().getDimensionPixelOffset(R.dimen.padding_middle) * 2
                    - getResources().getDimensionPixelOffset(R.dimen.padding_small) * 2, imageHeight));
        }
    }

    public void setSuperSaleData(UISaleData saleData) {
        // Nothing happens unless an activity is attached, the view exists and the sale has basic
        // info; saleData itself must not be null.
        if (getActivity() != null && mPromotionListView != null && saleData.getSaleBasicInfo() != null) {
            // Ends any pull refresh, whether it was started by the user or by getPromotionData.
            mPromotionListView.onRefreshComplete();

            // The new load time drives both the staleness check and the row countdowns, which are
            // worked out relative to it.
            mLastUpdateTime = System.currentTimeMillis();

            hideStatusView();

            getListVIewHeader(saleData.getSaleBasicInfo().getSaleBGImgUrl(), saleData.getSaleBasicInfo().getSaleDESC());

            if (saleData.getRelatedSaleList() != null && saleData.getRelatedSaleList().size() > 0) {
                getListViewFooter(saleData.getRelatedSaleList());
            } else {
                // With no related sales the footer is hidden, not removed, so getListViewFooter
                // can show it again later.
                if (mFooterView != null) {
                    mFooterView.setVisibility(View.GONE);
                }
            }

            // The old adapter's receiver is unregistered before it is replaced, so no stale
            // adapter keeps receiving.
            if (mAdapter != null) {
                mAdapter.unregisterReceiver();
            }

            mAdapter = new HomePromotionListAdapter(saleData, (HomeActivity) getActivity());
            mAdapter.setLastUpdateTime(mLastUpdateTime);

            mPromotionListView.getRefreshableView().setAdapter(mAdapter);

            setupCountDownTime(saleData.getSaleBasicInfo().getSaleEndLeftTime(), saleData.getSaleBasicInfo().getSaleName());

            setupAdapterCountDownTimer();
        }
    }

    /**
     * Recomputes the countdown and status of each product row on screen from the tags the adapter
     * left on it, writes the new statuses back and hands the results to the adapter. Only visible
     * children are checked, and header and footer views have no group tag, so they are skipped.
     */
    private void notifyShellshockerAdapter() {
        int count = mPromotionListView.getRefreshableView().getChildCount();

        for (int i = 0; i < count; i++) {
            View convertView = mPromotionListView.getRefreshableView().getChildAt(i);

            if (convertView != null) {
                if (convertView.getTag(R.id.convert_product_group_view_tag) != null) {
                    HomePromotionListAdapter.ProductLayoutCellViewHolder holder = (HomePromotionListAdapter.ProductLayoutCellViewHolder) convertView.getTag(R.id.convert_product_group_view_tag);

                    // Missing tags default to 0 for times and statuses, and to the fragment's
                    // mLastUpdateTime for the row's load time.
                    long firstLeftSecond = (Long) (convertView.getTag(R.id.convert_first_product_lefttime_tag_id) != null ? convertView
                            .getTag(R.id.convert_first_product_lefttime_tag_id) : 0L);

                    long secLeftSecond = (Long) (convertView.getTag(R.id.convert_sec_product_lefttime_tag_id) != null ? convertView
                            .getTag(R.id.convert_sec_product_lefttime_tag_id) : 0L);

                    long lastUpdateTime = (Long) (convertView.getTag(R.id.convert_product_group_last_update_time_tag) != null ? convertView
                            .getTag(R.id.convert_product_group_last_update_time_tag) : mLastUpdateTime);

                    int firstProductStatus = (Integer) (convertView.getTag(R.id.convert_first_product_status_tag_id) != null ? convertView
                            .getTag(R.id.convert_first_product_status_tag_id) : 0);

                    int secProductStatus = (Integer) (convertView.getTag(R.id.convert_sec_product_status_tag_id) != null ? convertView
                            .getTag(R.id.convert_sec_product_status_tag_id) : 0);

                    // Any row tagged with a holder must also carry group position and position
                    // tags, because these casts have no null fallback.
                    int groupPosition = (Integer) convertView.getTag(R.id.convert_group_position_tag_id);
                    int firstProductPosition = (Integer) convertView.getTag(R.id.convert_position_tag_id);

                    if (holder != null) {
                        // Each left time is adjusted by DateUtil.getFinalLeftTime for the time
                        // that has passed since the row's load time.
                        firstLeftSecond = DateUtil.getFinalLeftTime(lastUpdateTime, firstLeftSecond);
                        secLeftSecond = DateUtil.getFinalLeftTime(lastUpdateTime, secLeftSecond);

                        // status 1 turns into 3 once its time runs out
                        if (firstLeftSecond <= 0) {
                            if (firstProductStatus == UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWNING) {
                                firstProductStatus = UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWN_ENDED;
                            }
                        } else {
                            // While time remains, any status other than sold out,
                            // not-counting-down or normal becomes counting-down again; for
                            // example, an ended status returns to counting-down if fresh data
                            // gives it time again.
                            if (firstProductStatus != UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_SOUD_OUT
                                    && firstProductStatus != UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_NOT_COUNTDOWN
                                    && firstProductStatus != UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_NORMAL) {
                                firstProductStatus = UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWNING;
                            }
                        }

                        // The status is stored back on the row so the next tick starts from it.
                        convertView.setTag(R.id.convert_first_product_status_tag_id, firstProductStatus);

                        if (secLeftSecond <= 0) {
                            if (secProductStatus == UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWNING) {
                                secProductStatus = UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWN_ENDED;
                            }
                        } else {
                            if (secProductStatus != UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_SOUD_OUT && secProductStatus != UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_NOT_COUNTDOWN
                                    && secProductStatus != UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_NORMAL) {
                                secProductStatus = UIGroupProductInfo.PROMOTION_PRODUCT_STATUS_COUNTDOWNING;
                            }
                        }

                        convertView.setTag(R.id.convert_sec_product_status_tag_id, secProductStatus);
                        mAdapter.setCountDownTime(holder, firstLeftSecond, secLeftSecond, firstProductStatus, secProductStatus, groupPosition, firstProductPosition);
                    }
                }
            }
        }
    }

    /**
     * Builds the banner header once and adds it to the list, then on every call updates the click
     * target and the image. The header has to exist before setBannerImageSize can resize it.
     */
    private void getListVIewHeader(String imageUrl, final String ptomotionUrl) {
        if (mHeaderView == null) {
            mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.home_promotion_countdown_header_layout, null);

            mCountDownTitleTextView = (TextView) mHeaderView.findViewById(R.id.countdown_title);
            mCountDownLeftTimeView = (CountDownLeftTimeView) mHeaderView.findViewById(R.id.count_down_timer);
            mPromotionListView.getRefreshableView().addHeaderView(mHeaderView);
        }

        FrameLayout imageLayout = (FrameLayout) mHeaderView.findViewById(R.id.promotion_image_layout);
        // The banner is clickable and shows a selector foreground only when there is a non-empty
        // promotion URL.
        boolean hasPromotionUrl = !StringUtil.isEmpty(ptomotionUrl);
        imageLayout.setClickable(hasPromotionUrl);
        imageLayout.setFocusable(hasPromotionUrl);
        imageLayout.setForeground(hasPromotionUrl ? getResources().getDrawable(R.drawable.newegg_list_selector_orange) : null);

        if (hasPromotionUrl) {
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), HomeBannerActivity.class);
                    intent.putExtra("intent_html_data", ptomotionUrl);
                    startActivity(intent);
                }
            });
        } else {
            imageLayout.setOnClickListener(null);
            // View.setOnClickListener makes a view clickable even when given null, so clickable is
            // turned off again afterwards.
            imageLayout.setClickable(false);
        }

        if (!StringUtil.isEmpty(imageUrl)) {
            imageLayout.setVisibility(View.VISIBLE);

            final ImageView promotionImageView = (ImageView) mHeaderView.findViewById(R.id.promotion_imageView);

            // Resized before loading so the image gets its width/3 height no matter what the
            // bitmap's size is.
            setBannerImageSize();

            final ProgressBar progressBar = (ProgressBar) mHeaderView.findViewById(R.id.promotion_image_progressBar);

            ImageLoaderUtil.displayImage(imageUrl, promotionImageView, new ImageLoadingListener() {

                // The spinner replaces the image while loading; every end state, whether complete,
                // failed or cancelled, shows the image again.
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressBar.setVisibility(View.VISIBLE);
                    promotionImageView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progressBar.setVisibility(View.GONE);
                    promotionImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar.setVisibility(View.GONE);
                    promotionImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    progressBar.setVisibility(View.GONE);
                    promotionImageView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the footer to the list once, then rebuilds its links on each call; removeAllViews stops
     * links from piling up across refreshes.
     */
    private void getListViewFooter(List<UIRelatedSaleInfo> relatedSaleInfos) {
        if (mFooterView == null) {
            mFooterView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.home_promotion_list_footer, null);

            mPromotionListView.getRefreshableView().addFooterView(mFooterView);
        }

        mFooterView.setVisibility(View.VISIBLE);

        LinearLayout relativeLayout = (LinearLayout) mFooterView.findViewById(R.id.promotion_relative_sale_layout);

        relativeLayout.removeAllViews();

        int count = relatedSaleInfos.size();

        for (int i = 0; i < count; i++) {
            // Null entries and entries with a null name get no link.
            if (relatedSaleInfos.get(i) != null) {
                if (relatedSaleInfos.get(i).getName() != null) {
                    relativeLayout.addView(getListViewFooterCell(relatedSaleInfos.get(i)));
                }
            }
        }
    }

    /**
     * Each link opens HomeBannerActivity with the sale's sysno.
     */
    private View getListViewFooterCell(final UIRelatedSaleInfo uiRelatedSaleInfo) {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_promotion_list_footer_cell, null);

        TextView textView = (TextView) footerView.findViewById(R.id.app_promotion_link);

        textView.setText(uiRelatedSaleInfo.getName());

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), HomeBannerActivity.class);
                    intent.putExtra("intent_banner_sysno", uiRelatedSaleInfo.getPromotionSysno());
                    startActivity(intent);
                }
            }
        });
        return footerView;
    }

    /**
     * Sets up the sale-wide countdown when time is left; at zero or less the header shows the
     * ended text straight away and no timer is added.
     */
    private void setupCountDownTime(long finalLeftSeconds, final String saleTitle) {
        if (finalLeftSeconds > 0) {
            CountDownTimerUtil.getInstance().addCountDownTimer(COUNT_DOWN_TIMER_KEY, finalLeftSeconds, new CountDownTimerUtil.OnCountDownTimeTickListener() {
                @Override
                public void onTick(long leftSeconds) {
                    if (getActivity() != null) {
                        mCountDownLeftTimeView.setLeftTime(leftSeconds);

                        // In the last 59 seconds each tick asks HomeActivity to show its
                        // end-of-sale layer with the remaining seconds.
                        if (leftSeconds < 60) {
                            ((HomeActivity) getActivity()).setEndCountDownLayer(saleTitle, leftSeconds);
                        }

                        // Every tick also runs the staleness check, so a sale left open on screen
                        // refreshes itself once the timeout passes.
                        getPromotionData();
                    }
                }

                @Override
                public void onCountDownFinish() {
                    if (getActivity() != null) {
                        // A zero load time stops getPromotionData from refreshing after the sale
                        // has ended.
                        mLastUpdateTime = 0;
                        mCountDownTitleTextView.setVisibility(View.VISIBLE);
                        mCountDownTitleTextView.setText(R.string.v2_home_promotion_ended);
                        mCountDownLeftTimeView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            mCountDownTitleTextView.setVisibility(View.VISIBLE);

            mCountDownLeftTimeView.showCountDownFinishText(R.string.v2_home_promotion_ended);
        }
    }

    /**
     * Starts a pull refresh only when an activity is attached, there is no error state, the list
     * exists, data has been loaded and the elapsed value reaches PROMOTION_DATA_TIMEOUT.
     */
    private void getPromotionData() {
        if (getActivity() != null) {
            if (!hasError()) {
                if (mPromotionListView != null) {
                    if (mLastUpdateTime > 0) {
                        if (DateUtil.getTmpLastUpdateSeconds(mLastUpdateTime, System.currentTimeMillis()) >= PROMOTION_DATA_TIMEOUT) {
                            mPromotionListView.setRefreshing();
                        }
                    }
                }
            }
        }
    }

}

package com.bellelor.app.activity.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseStateFragment;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.listener.AddWishListListener;
import com.bellelor.app.ui.adapters.HomeFragProductBasicAdapter;
import com.bellelor.app.ui.widgets.CountDownLeftTimeView;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.ui.widgets.NonScrollableGridView;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.CountDownTimerUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.BrowseHistoryManager;
import com.bellelor.lib.Cart;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.home.HomeRecProductPostEntity;
import com.bellelor.lib.entity.product.BannerInfo;
import com.bellelor.lib.entity.product.CountDownInfo;
import com.bellelor.lib.entity.product.EmailResultData;
import com.bellelor.lib.entity.product.HistoryRecord;
import com.bellelor.lib.entity.product.HomeV1Info;
import com.bellelor.lib.entity.product.NewEmailInfoRequestData;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.NetworkUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.viewpagerindicator.LinePageIndicator;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 首页的 Fragment
 * 
 */
public class HomeFragment extends
        BaseStateFragment implements
        HomeActivity.OnHomeDataLoadedListener {
    private static final int HOME_BANNER_FILP_INTERVAL_TIME = 5;
    private View mContainerView;
    public static final String HOME_SHARE_PREF_IS_FIRST_ENTER =
            "HOME_SHARE_PREF_IS_FIRST_ENTER";
    public static final String INTENT_BANNER_SYSNO = "intent_banner_sysno";
    public static final String INTENT_BANNER_URL = "intent_banner_url";
    public static final String INTENT_BANNER_NAME = "intent_banner_name";

    private HomeV1Info mHomeInfo;

    private boolean mMenuVisible;

    public static final String HOME_SHELLSHOCKER_TIMER_KEY =
            HomeFragment.class.toString()
                    + "Shellshocker";

    public static final String HOME_COUNT_DOWN_TIMER_KEY =
            HomeFragment.class.toString() +
                    "CountDown";
    public static final String HOME_BANNER_FLIP_TIMER_KEY =
            HomeFragment.class.toString() +
                    "Banner Filp Key";

    private CountDownLeftTimeView mShellshockerTimeTextView;
    private CountDownLeftTimeView mCountDownTimeTextView;
    private List<ProductBasicInfo> mRecProductList = new ArrayList<ProductBasicInfo>();
    private List<ProductBasicInfo> mFocusProductList = new ArrayList<ProductBasicInfo>();
    private RelativeLayout mRecModuleLayout;
    private ViewSwitcher mRecViewSwitcher;
    private ProgressBar mRecProgress;
    private LinearLayout mRecWatchMoreLayout;
    private OnStateFragmentErrorListener mOnRetryClickListener;
    private boolean mNeedUpdateRecProductList;
    private String mCustomerID = "";
    private int mRecAndFocusRequestCount;
    private int mRecAndFocusCounter;
    private int mHistoryRecordID;

    private ViewPager mBannerViewPager;
    private HomeBannerPagerAdapter mBannerAdapter;
    private int mBannerViewPagerScrollState = 0;
    private OnlineServiceNumReceiver mReceiver = new OnlineServiceNumReceiver();
    private boolean mHasRegistOnLineServiceReceiver;

    public void setOnRetryClickListener(
            OnStateFragmentErrorListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContainerView =
                inflater.inflate(R.layout.home_fragment, container, false);
        mRecModuleLayout =
                (RelativeLayout) mContainerView
                        .findViewById(R.id.rec_module_layout);
        mRecViewSwitcher =
                (ViewSwitcher) mContainerView
                        .findViewById(R.id.rec_module_viewflipper);
        mRecProgress =
                (ProgressBar) mContainerView.findViewById(R.id.rec_progress);
        return mContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoadingView();
        setupHomeData();
        if (CustomerAccountManager.getInstance().getCustomer() != null) {
            getNewMailNumber();
            getMsgIndicator();
        }
    }

    private void getMsgIndicator() {
        final View indicator =
                mContainerView
                        .findViewById(R.id.tools_message_box_indicator);
        indicator.setVisibility(View.GONE);

        AsyncTask<Void, Void, CommonResultInfo> task =
                new AsyncTask<Void, Void, CommonResultInfo>() {
                    @Override
                    protected CommonResultInfo doInBackground(Void... params) {
                        try {
                            return new MyAccountService()
                                    .pushInfosTip(""
                                            + CustomerAccountManager
                                                    .getInstance()
                                                    .getCustomer()
                                                    .getId());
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
                    protected void onPostExecute(CommonResultInfo result) {
                        if (result != null) {
                            if (result.getStatus() == AppConstant.STATUS_SUCCESS) {
                                indicator.setVisibility(View.VISIBLE);
                            }
                            super.onPostExecute(result);
                        }
                    }
                };
        execute(task);
    }

    @Override
    public void onResume() {
        super.onResume();
        CountDownTimerUtil.getInstance().startCountDownTimer(HOME_COUNT_DOWN_TIMER_KEY);
        CountDownTimerUtil.getInstance().startCountDownTimer(
                HOME_SHELLSHOCKER_TIMER_KEY);
        CountDownTimerUtil.getInstance().startCountDownTimer(HOME_BANNER_FLIP_TIMER_KEY);
        if (mMenuVisible) {
            setupRecAndRecommendRequest();
            UMengEventUtil.addEvent(getActivity(),
                    R.string.event_id_main_home);
        } else {
            mNeedUpdateRecProductList = true;
        }
        if (!mHasRegistOnLineServiceReceiver) {
            mHasRegistOnLineServiceReceiver = true;
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                    mReceiver, new IntentFilter("ACTION_POLLING_ALARM"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CountDownTimerUtil.getInstance().stopCountDownTimer(HOME_COUNT_DOWN_TIMER_KEY);
        CountDownTimerUtil.getInstance().stopCountDownTimer(
                HOME_SHELLSHOCKER_TIMER_KEY);
        CountDownTimerUtil.getInstance().stopCountDownTimer(HOME_BANNER_FLIP_TIMER_KEY);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation
                || Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            setBannerImageSize();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        mMenuVisible = menuVisible;
        if (menuVisible) {
            // show fragment
            CountDownTimerUtil.getInstance().startCountDownTimer(HOME_COUNT_DOWN_TIMER_KEY);
            CountDownTimerUtil.getInstance()
                    .startCountDownTimer(HOME_SHELLSHOCKER_TIMER_KEY);
            CountDownTimerUtil.getInstance().startCountDownTimer(HOME_BANNER_FLIP_TIMER_KEY);
            if (getActivity() != null) {
                UMengEventUtil.addEvent(getActivity(),
                        R.string.event_id_main_home);
            }
            if (mNeedUpdateRecProductList) {
                setupRecAndRecommendRequest();
            }
        } else {
            // hide fragment
            CountDownTimerUtil.getInstance().stopCountDownTimer(HOME_COUNT_DOWN_TIMER_KEY);
            CountDownTimerUtil.getInstance().stopCountDownTimer(
                    HOME_SHELLSHOCKER_TIMER_KEY);
            CountDownTimerUtil.getInstance().stopCountDownTimer(HOME_BANNER_FLIP_TIMER_KEY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDownTimerUtil.getInstance().removeCountDownTimer(HOME_COUNT_DOWN_TIMER_KEY);
        CountDownTimerUtil.getInstance()
                .removeCountDownTimer(HOME_SHELLSHOCKER_TIMER_KEY);
        CountDownTimerUtil.getInstance().removeCountDownTimer(HOME_BANNER_FLIP_TIMER_KEY);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onHomeInfoLoaded(HomeV1Info homeV1Info) {
        if (getActivity() != null) {
            if (getHomeErrorControler().isNetWorkError()) {
                setupRecAndRecommendRequest();
            }
            getHomeErrorControler().setHasError(false);
            hideStatusView();
            mHomeInfo = homeV1Info;
            setHomeInfo(mHomeInfo);
        }
    }

    @Override
    public void onHomeInfoLoadedWithError(final String errorString,
            HomeV1Info homeV1Info) {
        if (getActivity() != null) {
            getHomeErrorControler().setHasError(true, errorString);
            // set network error status value
            if (NetworkUtil.isNetworkError(getActivity())) {
                getHomeErrorControler().setIsNetWorkError(true);
            }
            if (homeV1Info != null) {
                hideStatusView();
                mHomeInfo = homeV1Info;
                setHomeInfo(mHomeInfo);
            } else {
                showErrorView(errorString, mOnRetryClickListener);
            }
        }
    }

    @Override
    public void onEmptyHomeInfoLoaded() {
        if (getActivity() != null) {
            showEmptyView(getString(R.string.v2_homeinfo_empty));
        }
    }

    private void setupHomeData() {
        if (getArguments() != null) {
            mHomeInfo =
                    (HomeV1Info) getArguments().getSerializable("home_view_data");
        }
        if (mHomeInfo != null) {
            hideStatusView();
            setHomeInfo(mHomeInfo);
        }
        ((HomeActivity) getActivity()).setHomeFragmentListener(this);
    }

    private void setupRecAndRecommendRequest() {
        mRecModuleLayout.setVisibility(View.VISIBLE);
        boolean historyChanged = false;
        int historyRecordID = -1;
        BrowseHistoryManager browseHistoryManager =
                new BrowseHistoryManager(getActivity());
        List<HistoryRecord> historyRecords =
                browseHistoryManager.getHistoryRecordList();
        if (historyRecords != null && historyRecords.size() > 0) {
            HistoryRecord historyRecord = historyRecords.get(0);
            if (historyRecord != null) {
                historyRecordID = historyRecord.getID();
                // if history record id changed
                // or last request was a network error
                // need request new
                // else will not send new request
                if (historyRecordID == mHistoryRecordID
                        && !getHomeErrorControler().isNetWorkError()) {
                    historyChanged = true;
                }
            }
        }
        HomeRecProductPostEntity homeRecProductPostEntity =
                new HomeRecProductPostEntity();
        // init customer id
        if (CustomerAccountManager.getInstance().getCustomer() != null) {
            String customerID =
                    CustomerAccountManager.getInstance().getCustomer().getId();
            homeRecProductPostEntity.setCustomerID(customerID);
            // if customer changed
            // need request wish list
            // else will not send new request
            if (!StringUtil.isEmpty(customerID)
                    && !mCustomerID.equals(customerID)) {
                mFocusProductList.clear();
                getMyFocusProductList(customerID);
            }
        } else if (!StringUtil.isEmpty(mCustomerID)) {
            mFocusProductList.clear();
            mCustomerID = "";
        }

        if (historyRecordID != -1) {
            homeRecProductPostEntity.getProductIDList().add(
                    String.valueOf(historyRecordID));
        } else if (mHistoryRecordID == historyRecordID) {
            // the user still has no browse history,
            // so do not reload the data
            historyChanged = true;
        }
        if (!historyChanged) {
            mHistoryRecordID = historyRecordID;
            getRecProducts(homeRecProductPostEntity);
        }
        if (mRecAndFocusRequestCount == 0
                && mRecAndFocusRequestCount == mRecAndFocusCounter) {
            if (mRecProductList.size() > 0 || mFocusProductList.size() > 0) {
                // no request pending, show an item from the existing data
                checkRecAndFocusRequestResult(false);
            }
        }
    }

    private void getRecProducts(
            final HomeRecProductPostEntity homeRecProductPostEntity) {
        mRecAndFocusRequestCount =
                mRecAndFocusRequestCount == 0 ? 1 : ++mRecAndFocusRequestCount;

        AsyncTask<Void, Void, List<ProductBasicInfo>> asyncTask =
                new AsyncTask<Void, Void, List<ProductBasicInfo>>() {
                    String mErrorDescription = "";

                    @Override
                    protected List<ProductBasicInfo> doInBackground(
                            Void... params) {
                        try {
                            return new HomeV1Service()
                                    .getRecProducts(homeRecProductPostEntity);
                        } catch (IOException e) {
                            mErrorDescription =
                                    "网络不可用！请检查您的网络设置";
                        } catch (JsonParseException e) {
                            mErrorDescription = "网络解析错误，请稍后再试。";
                        } catch (ServiceException e) {
                            if (e.isClientError()) {
                                mErrorDescription = "客户端错误，请稍后再试。";
                            } else {
                                mErrorDescription = "服务端错误，请稍后再试。";
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(
                            List<ProductBasicInfo> result) {
                        if (getActivity() != null) {
                            mRecAndFocusCounter++;
                            if (result != null && result.size() > 0) {
                                mRecProductList = result;
                                if (mOnRetryClickListener != null
                                        && getHomeErrorControler()
                                                .isNetWorkError()) {
                                    mOnRetryClickListener.onNetworkRecover();
                                    getHomeErrorControler()
                                            .setIsNetWorkError(false);
                                }
                            } else {
                                if (!StringUtil.isEmpty(mErrorDescription)
                                        && mOnRetryClickListener != null
                                        && NetworkUtil
                                                .isNetworkError(getActivity())) {
                                    mOnRetryClickListener.onNetworkError();
                                    getHomeErrorControler().setIsNetWorkError(
                                            true);
                                }
                            }
                            checkRecAndFocusRequestResult(true);
                        }
                    }
                };
        execute(asyncTask);
    }

    private void getMyFocusProductList(final String customerID) {
        mRecAndFocusRequestCount++;
        mCustomerID = customerID;
        AsyncTask<Void, Void, List<ProductBasicInfo>> asyncTask =
                new AsyncTask<Void, Void, List<ProductBasicInfo>>() {
                    private String mErrorDescription =
                            "";

                    @Override
                    protected List<ProductBasicInfo> doInBackground(
                            Void... params) {
                        try {
                            return new HomeV1Service()
                                    .getMyFocusProduct(customerID);
                        } catch (IOException e) {
                            mErrorDescription =
                                    "网络不可用！请检查您的网络设置";
                        } catch (JsonParseException e) {
                            mErrorDescription = "网络解析错误，请稍后再试。";
                        } catch (ServiceException e) {
                            if (e.isClientError()) {
                                mErrorDescription = "客户端错误，请稍后再试。";
                            } else {
                                mErrorDescription = "服务端错误，请稍后再试。";
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(
                            List<ProductBasicInfo> result) {
                        if (getActivity() == null) {
                            return;
                        }
                        mRecAndFocusCounter++;
                        if (result != null && result.size() > 0) {
                            mFocusProductList = result;
                            if (mOnRetryClickListener != null
                                    && getHomeErrorControler()
                                            .isNetWorkError()) {
                                mOnRetryClickListener.onNetworkRecover();
                                getHomeErrorControler()
                                        .setIsNetWorkError(false);
                            }
                        } else {
                            if (!StringUtil.isEmpty(mErrorDescription)
                                    && mOnRetryClickListener != null
                                    && NetworkUtil.isNetworkError(getActivity())) {
                                mOnRetryClickListener.onNetworkError();
                                getHomeErrorControler().setIsNetWorkError(true);
                            }
                        }
                        checkRecAndFocusRequestResult(true);
                    }
                };
        execute(asyncTask);
    }

    private synchronized void checkRecAndFocusRequestResult(
            boolean requestCheck) {
        if (!requestCheck || mRecAndFocusRequestCount == mRecAndFocusCounter) {
            mRecAndFocusCounter = 0;
            mRecAndFocusRequestCount = 0;
            if (mRecProductList.size() > 0 || mFocusProductList.size() > 0) {
                List<ProductBasicInfo> recProductList =
                        new ArrayList<ProductBasicInfo>();
                if (mRecProductList.size() > 0) {
                    recProductList.addAll(mRecProductList);
                }
                if (mFocusProductList.size() > 0) {
                    recProductList.addAll(mFocusProductList);
                }
                if (recProductList.size() > 0) {
                    setupRecWatchMoreView();
                    mRecViewSwitcher.setVisibility(View.VISIBLE);
                    mRecProgress.setVisibility(View.GONE);
                    int random =
                            (int) (Math.random() * recProductList.size());
                    ProductBasicInfo productBasicInfo =
                            recProductList.get(random);
                    if (mRecViewSwitcher.getChildCount() == 2) {
                        mRecViewSwitcher.removeViewAt(0);
                    }
                    mRecViewSwitcher
                            .addView(
                                    getRecAndFocusItemView(productBasicInfo,
                                            random < mRecProductList.size()),
                                    new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (mRecViewSwitcher.getChildCount() > 1) {
                        mRecViewSwitcher.showNext();
                    }
                }
            } else {
                mRecModuleLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setHomeInfo(final HomeV1Info result) {
        if (getActivity() != null && isAdded()) {
            if (result.getHomeBanners() != null
                    && result.getHomeBanners().size() > 0) {
                setBannerInfo(result);
            }
            View shellshockerView = mContainerView.findViewById(R.id.shellshocker_layout);
            if (result.getHomeBombs() != null
                    && result.getHomeBombs().size() > 0) {
                // Bomb
                shellshockerView.setVisibility(View.VISIBLE);
                setShellockerInfo(result.getHomeBombs());
            } else {
                shellshockerView.setVisibility(View.GONE);
            }
            if (result.getCountDowns() != null
                    && result.getCountDowns().size() > 0) {
                // Countdown
                setCountDownInfo(result.getCountDowns());
            }
            // Recommend
            List<ProductBasicInfo> recommendProductList =
                    new ArrayList<ProductBasicInfo>();
            if (result.getRecommends() != null
                    && result.getRecommends().size() > 0) {
                recommendProductList.addAll(result.getRecommends());
            }
            if (result.getNewProducts() != null
                    && result.getNewProducts().size() > 0) {
                recommendProductList.addAll(result.getNewProducts());
            }
            if (recommendProductList.size() > 0) {
                setRecommendInfo(recommendProductList);
            }
        }
    }

    private void setBannerImageSize() {
        if (mHomeInfo != null
                && mHomeInfo.getHomeBanners() != null
                && mHomeInfo.getHomeBanners().size() > 0
                && mHomeInfo.getHomeBanners().get(0).getBannerWidth() > 0
                && mBannerViewPager != null) {
            int bannerItemHeightPixel =
                    ScreenUtil.getScreenWidth()
                            * mHomeInfo.getHomeBanners().get(0).getBannerHeight()
                            / mHomeInfo.getHomeBanners().get(0).getBannerWidth();
            mBannerViewPager.setLayoutParams(new LinearLayout.LayoutParams(
                    ScreenUtil.getScreenWidth()
                            - getResources().getDimensionPixelOffset(R.dimen.padding_middle) * 2,
                    bannerItemHeightPixel));
        }
    }

    private void setBannerInfo(final HomeV1Info result) {
        mBannerViewPager =
                (ViewPager) mContainerView.findViewById(R.id.home_banner_viewPager);
        LinePageIndicator indicator =
                (LinePageIndicator) mContainerView
                        .findViewById(R.id.home_banner_indicator);

        setBannerImageSize();

        mBannerAdapter =
                new HomeBannerPagerAdapter(getActivity(),
                        result.getHomeBanners());
        mBannerViewPager.setAdapter(mBannerAdapter);
        mBannerViewPager.setCurrentItem(0);
        indicator.setViewPager(mBannerViewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int positon, float position2,
                    int position3) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    mBannerViewPagerScrollState = state;
                }
            }
        });
        CountDownTimerUtil.getInstance().addCountDownTimer(HOME_BANNER_FLIP_TIMER_KEY,
                Long.MAX_VALUE, new CountDownTimerUtil.OnCountDownTimeTickListener() {

                    @Override
                    public void onTick(long leftSeconds) {
                        // skip one flip after the user dragged the banner
                        if (mBannerViewPagerScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                            mBannerViewPagerScrollState--;
                        } else if (mBannerViewPager != null) {
                            mBannerViewPager.setCurrentItem(
                                    (mBannerViewPager.getCurrentItem() + 1)
                                            % mBannerAdapter.getCount());
                        }
                    }

                    @Override
                    public void onCountDownFinish() {
                    }
                }, HOME_BANNER_FILP_INTERVAL_TIME);

    }

    private SpannableString getFormatBasicPriceString(
            final String priceString) {
        SpannableString originalPrice = new SpannableString(priceString);
        originalPrice.setSpan(new StrikethroughSpan(), 0,
                originalPrice.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return originalPrice;
    }

    private void setShellockerInfo(final List<CountDownInfo> countdowns) {
        mShellshockerTimeTextView =
                (CountDownLeftTimeView) mContainerView
                        .findViewById(R.id.shellshocker_left_time_view);
        LinearLayout watchMore =
                (LinearLayout) mContainerView.findViewById(R.id.shellshocker_watch_more);
        watchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // watch more shellshocker
                Intent intent =
                        new Intent(getActivity(),
                                HomeShellShockerActivity.class);
                intent.putExtra("home_view_data",
                        mHomeInfo);
                startActivity(intent);
                UMengEventUtil.addEvent(getActivity(),
                        R.string.event_id_main_home_shell_shocker);
            }
        });

        long lastModified =
                NeweggFileCache.getInstance().getLastModifiedTime(
                        "HOME_CACHE_KEY_V1");
        int random = (int) (Math.random() * getActivatedShellockerCount(countdowns));
        final CountDownInfo countDownInfo = countdowns.get(random);
        CountDownTimerUtil.getInstance()
                .addCountDownTimer(
                        HOME_SHELLSHOCKER_TIMER_KEY,
                        DateUtil.getFinalLeftTime(lastModified,
                                countDownInfo.getLeftSecond()),
                        new CountDownTimerUtil.OnCountDownTimeTickListener() {

                            @Override
                            public void onTick(long leftSeconds) {
                                mShellshockerTimeTextView
                                        .setLeftTime(leftSeconds);
                            }

                            @Override
                            public void onCountDownFinish() {
                                mShellshockerTimeTextView
                                        .showCountDownFinishText(getString(R.string.home_shellshocker_ended));
                            }
                        });
        setShellShockerCellView(countDownInfo);
    }

    private int getActivatedShellockerCount(List<CountDownInfo> countdowns) {
        int count = 0;
        int totalCount = countdowns.size();
        for (int i = 0; i < totalCount; i++) {
            CountDownInfo countDownInfo = countdowns.get(i);
            if (countDownInfo.getStatus() == CountDownInfo.COUNTDOWN_STATUS_ACTIVATED) {
                count++;
            }
        }
        return count;
    }

    private void setCountDownInfo(final List<CountDownInfo> countdowns) {
        mCountDownTimeTextView =
                (CountDownLeftTimeView) mContainerView
                        .findViewById(R.id.count_down_left_time_view);
        LinearLayout watchMore =
                (LinearLayout) mContainerView.findViewById(R.id.count_down_watch_more);
        watchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // watch more countdowns
                Intent countDownIntent =
                        new Intent(getActivity(),
                                HomeCountDownListActivity.class);
                countDownIntent.putExtra(
                        "home_view_data", mHomeInfo);
                startActivity(countDownIntent);
            }
        });

        long lastModified =
                NeweggFileCache.getInstance().getLastModifiedTime(
                        "HOME_CACHE_KEY_V1");
        int random = (int) (Math.random() * countdowns.size());
        final CountDownInfo countDownInfo = countdowns.get(random);
        CountDownTimerUtil.getInstance().addCountDownTimer(
                HOME_COUNT_DOWN_TIMER_KEY,
                DateUtil.getFinalLeftTime(lastModified,
                        countDownInfo.getLeftSecond()),
                new CountDownTimerUtil.OnCountDownTimeTickListener() {

                    @Override
                    public void onTick(long leftSeconds) {
                        mCountDownTimeTextView.setLeftTime(leftSeconds);
                    }

                    @Override
                    public void onCountDownFinish() {
                        mCountDownTimeTextView
                                .showCountDownFinishText(getString(R.string.home_shellshocker_ended));
                    }
                });
        setCountDownProductCellView(countDownInfo);
    }

    private void setShellShockerCellView(final CountDownInfo countDownInfo) {
        LinearLayout productLayout = (LinearLayout) mContainerView.findViewById(R.id.shellocker_product_layout);
        productLayout.setBackgroundResource(R.drawable.transparent);
        ImageView productImag =
                (ImageView) mContainerView.findViewById(R.id.shellocker_product_img);
        TextView titleTextView =
                (TextView) mContainerView.findViewById(R.id.shellocker_product_title);
        TextView basicPrice =
                (TextView) mContainerView.findViewById(R.id.shellocker_product_basic_price);
        TextView finalPrice =
                (TextView) mContainerView.findViewById(R.id.shellocker_product_final_price);
        productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCountDownProductLayoutClick(countDownInfo);
            }
        });

        if (countDownInfo.getImageUrl() != null) {
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(
                    countDownInfo.getImageUrl(),
                    125),
                    productImag);
        }
        if (countDownInfo.getTitle() != null) {
            titleTextView.setText(countDownInfo.getTitle());
        }
        if (countDownInfo.getPriceInfo() != null) {
            PriceInfo priceInfo = countDownInfo.getPriceInfo();
            if (priceInfo.isPointOnly()) {
                finalPrice.setText(priceInfo.getPointExchange() + "积分");
            } else {
                if (priceInfo.isShowBasicPrice()) {
                    basicPrice.setVisibility(View.VISIBLE);
                    basicPrice
                            .setText(getFormatBasicPriceString("\uffe5"
                                    + StringUtil.getPriceByDouble(priceInfo
                                            .getBasicPrice())));
                } else {
                    basicPrice.setVisibility(View.INVISIBLE);
                }
                finalPrice.setText("\uffe5"
                        + StringUtil.getPriceByDouble(priceInfo
                                .getFinalPrice()));
            }
        }
    }

    private void setCountDownProductCellView(final CountDownInfo countDownInfo) {
        LinearLayout productLayout = (LinearLayout) mContainerView.findViewById(R.id.product_layout);
        ImageView productImag = (ImageView) mContainerView.findViewById(R.id.product_img);
        TextView titleTextView =
                (TextView) mContainerView.findViewById(R.id.product_title);
        TextView basicPrice =
                (TextView) mContainerView.findViewById(R.id.product_basic_price);
        TextView finalPrice =
                (TextView) mContainerView.findViewById(R.id.product_final_price);
        productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCountDownProductLayoutClick(countDownInfo);
            }
        });

        if (countDownInfo.getImageUrl() != null) {
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(
                    countDownInfo.getImageUrl(),
                    125),
                    productImag);
        }
        if (countDownInfo.getTitle() != null) {
            titleTextView.setText(countDownInfo.getTitle());
        }
        if (countDownInfo.getPriceInfo() != null) {
            PriceInfo priceInfo = countDownInfo.getPriceInfo();
            if (priceInfo.isPointOnly()) {
                finalPrice.setText(priceInfo.getPointExchange() + "积分");
            } else {
                if (priceInfo.isShowBasicPrice()) {
                    basicPrice.setVisibility(View.VISIBLE);
                    basicPrice
                            .setText(getFormatBasicPriceString("\uffe5"
                                    + StringUtil.getPriceByDouble(priceInfo
                                            .getBasicPrice())));
                } else {
                    basicPrice.setVisibility(View.INVISIBLE);
                }
                finalPrice.setText("\uffe5"
                        + StringUtil.getPriceByDouble(priceInfo
                                .getFinalPrice()));
            }
        }
    }

    private void onCountDownProductLayoutClick(
            final CountDownInfo countDownInfo) {
        UMengEventUtil.addEvent(this.getActivity(),
                getString(R.string.event_id_view_product_detail),
                getString(R.string.event_key_from),
                getString(R.string.event_value_countdown));

        IntentUtil.deliverToNextActivity(getActivity(),
                ProductDetailActivity.class,
                "com.bellelor.app.activity.product.baseinfo",
                countDownInfo);
    }

    private void setRecommendInfo(
            final List<ProductBasicInfo> recommends) {
        LinearLayout newTitleLayout =
                (LinearLayout) mContainerView.findViewById(R.id.new_watch_more);
        NonScrollableGridView countdownGridView =
                (NonScrollableGridView) mContainerView
                        .findViewById(R.id.new_productList);
        newTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // watch more recommends
                Intent recommendIntent =
                        new Intent(getActivity(),
                                HomeRecommendListActivity.class);
                recommendIntent.putExtra(
                        "home_view_data", mHomeInfo);
                startActivity(recommendIntent);
            }
        });
        ArrayList<ProductBasicInfo> countDownInfos =
                new ArrayList<ProductBasicInfo>();
        if (recommends.size() > 2) {
            int random =
                    (int) (Math.random() * (recommends.size() - 1));
            countDownInfos.add(recommends.get(random));
            countDownInfos.add(recommends.get(random + 1));
        } else {
            countDownInfos.addAll(recommends);
        }
        countdownGridView.setAdapter(new HomeFragProductBasicAdapter(getActivity(), countDownInfos));
    }

    private void setupRecWatchMoreView() {
        if (mRecWatchMoreLayout == null) {
            mRecWatchMoreLayout =
                    (LinearLayout) mRecModuleLayout
                            .findViewById(R.id.rec_watch_more);
        }
        mRecWatchMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("HOME_REC_PRODUCT_LIST_EXTRA_KEY",
                        (Serializable) mRecProductList);
                bundle.putSerializable("HOME_FOCUS_PRODUCT_LIST_EXTRA_KEY",
                        (Serializable) mFocusProductList);
                IntentUtil.deliverToNextActivity(getActivity(),
                        HomeGuessYouLikeActivity.class, bundle);
            }
        });
    }

    private View getRecAndFocusItemView(
            final ProductBasicInfo productBasicInfo,
            final boolean isRec) {
        View recView =
                LayoutInflater.from(getActivity()).inflate(
                        R.layout.home_rec_viewfilpper_item, null);
        FrameLayout productLayout =
                (FrameLayout) recView.findViewById(R.id.rec_product_layout);
        productLayout.setBackgroundResource(R.drawable.transparent);
        TextView notifyMsgTextView =
                (TextView) mRecModuleLayout
                        .findViewById(R.id.rec_notify_msg);
        ImageView productImag =
                (ImageView) recView.findViewById(R.id.rec_product_img);
        TextView titleTextView =
                (TextView) recView.findViewById(R.id.rec_product_title);
        TextView basicPrice =
                (TextView) recView
                        .findViewById(R.id.rec_product_basic_price);
        TextView finalPrice =
                (TextView) recView
                        .findViewById(R.id.rec_product_final_price);
        final LinearLayout addToFocus =
                (LinearLayout) recView.findViewById(R.id.rec_add_to_focus);
        LinearLayout addToCart =
                (LinearLayout) recView.findViewById(R.id.rec_add_to_cart);
        productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.deliverToNextActivity(
                        getActivity(), ProductDetailActivity.class,
                        "com.bellelor.app.activity.product.ItemNumber",
                        productBasicInfo.getCode());
                int eventValue;
                if (isRec) {
                    eventValue = R.string.event_value_getrecommend;
                } else {
                    eventValue = R.string.event_value_myfocus;
                }
                UMengEventUtil.addEvent(getActivity(),
                        R.string.event_id_view_product_detail,
                        R.string.event_key_from, eventValue);
            }
        });
        if (productBasicInfo.getNotifyMsg() != null) {
            notifyMsgTextView.setText(productBasicInfo.getNotifyMsg());
        }
        if (productBasicInfo.getImageUrl() != null) {
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(
                    productBasicInfo.getImageUrl(),
                    125),
                    productImag);
        }
        if (productBasicInfo.getTitle() != null) {
            titleTextView.setText(productBasicInfo.getTitle());
        }
        if (productBasicInfo.getPriceInfo() != null) {
            PriceInfo priceInfo = productBasicInfo.getPriceInfo();
            if (priceInfo.isPointOnly()) {
                finalPrice.setText(priceInfo.getPointExchange() + "积分");
            } else {
                if (priceInfo.isShowBasicPrice()) {
                    basicPrice.setVisibility(View.VISIBLE);
                    basicPrice
                            .setText(getFormatBasicPriceString("\uffe5"
                                    + StringUtil.getPriceByDouble(priceInfo
                                            .getBasicPrice())));
                } else {
                    basicPrice.setVisibility(View.INVISIBLE);
                }
                finalPrice.setText("\uffe5"
                        + StringUtil.getPriceByDouble(priceInfo
                                .getFinalPrice()));
            }
        }
        addToFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                addToWishList(productBasicInfo.getID(),
                        productBasicInfo.getCode(),
                        addToFocus);
            }
        });
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                addToCart(productBasicInfo.getID());
            }
        });
        return recView;
    }

    private void addToCart(int id) {
        if (getActivity() != null) {
            UMengEventUtil.addEvent(getActivity(),
                    getString(R.string.event_id_add_to_cart),
                    getString(R.string.event_key_from),
                    getString(R.string.event_value_product));
            Cart.getInstance().addNormalItem(id);
            NeweggToast.show(getActivity(),
                    getResources().getString(
                            R.string.cart_message_addsuccessfully));
        }
    }

    private void addToWishList(int id, String code, final View addToFocus) {
        if (getActivity() != null) {
            Bundle bundleWishList = new Bundle();
            bundleWishList.putString("com.bellelor.app.activity.product.ItemNumber",
                    code);
            AddWishListListener addWishListListener =
                    new AddWishListListener(id);
            addWishListListener
                    .setOnAddedListener(new AddWishListListener.OnAddedListener() {
                        @Override
                        public void onAdded() {
                            addToFocus.setClickable(false);
                            TextView addToWishListTextView =
                                    (TextView) addToFocus
                                            .findViewById(R.id.rec_add_to_focus_title);
                            addToWishListTextView
                            .setCompoundDrawablesWithIntrinsicBounds(
                                            getResources()
                                                    .getDrawable(
                                                            R.drawable.home_addwishlist_press),
                                            null, null, null);
                            UMengEventUtil
                                    .addEvent(getActivity(),
                                            getString(R.string.event_id_add_to_favorite),
                                            getString(R.string.event_key_from),
                                            getString(R.string.event_value_product));
                        }
                    });

            CustomerAccountManager.getInstance().checkLogin(getActivity(),
                    LoginActivity.class,
                    addWishListListener,
                    bundleWishList);
        }
    }

    private void setNumLayout(final int num) {
        TextView numTextView =
                (TextView) mContainerView
                        .findViewById(R.id.home_online_service_history_num);
        if (num > 0) {
            numTextView.setVisibility(View.VISIBLE);
            numTextView.setText("" + num);
        } else {
            numTextView.setVisibility(View.GONE);
        }
    }

    private class OnlineServiceNumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                int num =
                        (Integer) intent.getExtras().get("params_polling_alarm_new_msg_num");
                setNumLayout(num);
            }
        }
    }

    private void getNewMailNumber() {
        AsyncTask<Void, Void, EmailResultData> task =
                new AsyncTask<Void, Void, EmailResultData>() {
                    @Override
                    protected EmailResultData doInBackground(final Void... params) {
                        // get last update time
                        String lastUpdateTime =
                                (String) NeweggFileCache.getInstance().get(
                                        "cache_new_email_time");
                        if (StringUtil.isEmpty(lastUpdateTime)) {
                            // default to one month ago
                            SimpleDateFormat format =
                                    new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss",
                                            Locale.CHINA);
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.MONTH, -1);
                            lastUpdateTime = format.format(calendar.getTime());
                        }
                        // request
                        NewEmailInfoRequestData request =
                                new NewEmailInfoRequestData();
                        request.setCustomerID(CustomerAccountManager
                                .getInstance().getCustomer()
                                .getId());
                        request.setStartDate(lastUpdateTime);
                        try {
                            return new ProductService()
                            .getNewEmailNum(request);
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
                    protected void onPostExecute(
                            final EmailResultData result) {
                        if (result != null) {
                            setNumLayout(result.getNewEmailNum());
                            super.onPostExecute(result);
                        }
                    }

                };
        execute(task);
    }

    private static class HomeBannerPagerAdapter extends PagerAdapter {
        private ArrayList<BannerInfo> mBanners;
        private LayoutInflater mInflater;
        private Context mContent;

        public HomeBannerPagerAdapter(Context context,
                final ArrayList<BannerInfo> banners) {
            this.mBanners = banners;
            mInflater = LayoutInflater.from(context);
            mContent = context;
        }

        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final BannerInfo banner = mBanners.get(position);
            View v = mInflater.inflate(R.layout.home_frag_banner_item, container, false);
            if (v != null) {
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        Intent intent = new Intent(mContent, HomeBannerActivity.class);
                        intent.putExtra(INTENT_BANNER_SYSNO, banner.getPromotionSysno());
                        intent.putExtra(INTENT_BANNER_URL, banner.getBannerLink());
                        intent.putExtra(INTENT_BANNER_NAME, banner.getBannerTitle());
                        ((Activity) mContent).startActivity(intent);
                    }
                });
                final ImageView imgView = (ImageView) v.findViewById(R.id.home_banner_item_imageView);
                final ProgressBar loadingSpinner = (ProgressBar) v.findViewById(R.id.home_banner_item_progressBar);
                String imgUrl = banner.getBannerResourceUrl();
                ImageLoaderUtil.displayImage(imgUrl, imgView, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(final String imageUri, final View view) {
                        loadingSpinner.setVisibility(View.VISIBLE);
                        imgView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
                        loadingSpinner.setVisibility(View.GONE);
                        imgView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                        loadingSpinner.setVisibility(View.GONE);
                        imgView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(final String imageUri, final View view) {
                        loadingSpinner.setVisibility(View.GONE);
                        imgView.setVisibility(View.VISIBLE);
                    }
                });
                container.addView(v);
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

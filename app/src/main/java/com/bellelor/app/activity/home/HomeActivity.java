/*
 * Builds the home screen as a tabbed pager and runs three background loads for it: the home data,
 * a system configuration check for a super sale, and the sale data for a promotion tab. Home data
 * is first read from the file cache so the tabs can show something at once, then refreshed. The
 * outcome and its error string are kept in fields, so a listener registered before or after the
 * load ends gets the same result. Network recovery reloads only after a failed load, while the
 * fragments' retry reloads at any time. The promotion tab is appended at most once, and its data
 * is fetched or handed over again when the user selects it.
 */
package com.bellelor.app.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.groupbuying.GroupBuyingListFragment;
import com.bellelor.app.ui.adapters.TabsAdapter;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.UISaleData;
import com.bellelor.lib.entity.home.UISysConfigurationResult;
import com.bellelor.lib.entity.product.HomeV1Info;
import com.bellelor.lib.util.NetworkUtil;
import com.bellelor.lib.webservice.CommonService;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.ServiceException;
import com.google.gson.JsonParseException;
import com.viewpagerindicator.TabPageIndicator;

import java.io.IOException;

/**
 * The home screen: a pager of tabs (category, home, 逛一逛, shell-shocker, group buying, and the
 * super sale while one runs). It loads the home data (HomeV1.egg, cached under
 * HOME_CACHE_KEY_V1) and hands it to the home and shell-shocker tabs through their listeners,
 * loads the sale data for the promotion tab, and tells the category tab when the network comes
 * back. The extra "params_view_pager_position" picks the tab shown.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Read in onCreate and in onNewIntent; when the extra is absent, onCreate falls back to
     * POSITION_HOME.
     */
    public static final String PARAMS_VIEW_PAGER_POSITION = "params_view_pager_position";
    public static final String HOME_CACHE_KEY = "HOME_CACHE_KEY_V1";
    /**
     * Bundle key for the cached HomeV1Info, which may be null on a first run, given to both the
     * home and shell-shocker tabs.
     */
    public static final String HOME_VIEW_DATA = "home_view_data";

    /**
     * Index of the home tab, the second tab added in onCreate; it must change if the tab order
     * does.
     */
    private static final int POSITION_HOME = 1;

    /**
     * notifyHomeDataLoaded calls exactly one of these per notification: the error case wins even
     * when older data exists, then the empty case, then data.
     */
    public interface OnHomeDataLoadedListener {
        void onHomeInfoLoaded(HomeV1Info homeV1Info);

        void onHomeInfoLoadedWithError(String errorString, HomeV1Info homeV1Info);

        void onEmptyHomeInfoLoaded();
    }

    public interface OnNetworkRestoreListener {
        void onNetworkRestore();
    }

    private TabPageIndicator mIndicator;
    private ViewPager mViewPager;
    private TabsAdapter mTabsAdapter;
    private TextView mEndCountDownLayer;

    private OnHomeDataLoadedListener mHomeFragmentListener;
    private OnHomeDataLoadedListener mShellShockerListener;
    private OnNetworkRestoreListener mCategoryNetworkListener;

    /** The last home data and how loading it ended; null state until the first load ends. */
    private HomeV1Info mHomeInfo;
    /**
     * Overwritten on every completed load, so a success clears an earlier error. Non-null here is
     * what lets network recovery trigger a reload.
     */
    private String mHomeErrorString;
    /**
     * Stays false until the first load completes; before that, notifyHomeDataLoaded does nothing.
     */
    private boolean mHomeLoaded;

    /**
     * -1 means there is no promotion tab yet, and it never matches a page index; otherwise it is
     * the tab's adapter index.
     */
    private int mPromotionPosition = -1;
    /**
     * Holds the last successful sale data; a later failed load keeps the old value.
     */
    private UISaleData mSaleData;
    /**
     * Runs the delayed configuration re-check; its pending callbacks are dropped in onDestroy.
     */
    private final Handler mHandler = new Handler();

    /**
     * One instance is shared by the home and shell-shocker fragments through onAttachFragment.
     */
    private final OnStateFragmentErrorListener mOnRetryClickListener = new OnStateFragmentErrorListener() {
        @Override
        public void onNetworkError() {
        }

        @Override
        public void onNetworkRecover() {
            if (mHomeErrorString != null) {
                getHomeData();
            }
        }

        @Override
        public void onRetry() {
            getHomeData();
        }
    };

    /**
     * Connectivity broadcasts come on both loss and gain, so only a usable network counts as
     * restored.
     */
    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtil.isNetworkError(context)) {
                if (mCategoryNetworkListener != null) {
                    mCategoryNetworkListener.onNetworkRestore();
                }
                if (mHomeErrorString != null) {
                    getHomeData();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mEndCountDownLayer = (TextView) findViewById(R.id.home_end_countdown_layer);
        // Keeps two pages on each side of the current one alive, so from the home tab (1), tabs 0
        // to 3 stay created.
        mViewPager.setOffscreenPageLimit(2);

        // The cached value may be null, and it can also be stale; the load started below replaces
        // it on success.
        mHomeInfo = (HomeV1Info) NeweggFileCache.getInstance().get(HOME_CACHE_KEY);
        Bundle homeArgs = new Bundle();
        homeArgs.putSerializable(HOME_VIEW_DATA, mHomeInfo);

        // The order of the tabs below sets each tab's index, which POSITION_HOME and the intent
        // extra rely on.
        mTabsAdapter = new TabsAdapter(this, mViewPager);
        mTabsAdapter.addTab(getString(R.string.home_tab_category), CategoryFragment.class, null);
        mTabsAdapter.addTab(getString(R.string.home_tab_home), HomeFragment.class, homeArgs);
        mTabsAdapter.addTab(getString(R.string.home_tab_guang), HomeGuangFragment.class, null);
        mTabsAdapter.addTab(getString(R.string.home_tab_shell_shocker), HomeShellShockerFragmentTmp.class, homeArgs);
        mTabsAdapter.addTab(getString(R.string.home_tab_group_buying), GroupBuyingListFragment.class, null);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The promotion tab gets stored sale data again on each selection, or triggers a
                // fetch if nothing has loaded yet.
                if (position == mPromotionPosition) {
                    if (mSaleData != null) {
                        deliverSaleData();
                    } else {
                        getPromotionSaleData();
                    }
                }
            }
        });
        mIndicator.setCurrentItem(getIntent().getIntExtra(PARAMS_VIEW_PAGER_POSITION, POSITION_HOME));

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        getHomeData();
        getSysConfiguration();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see its extras.
        setIntent(intent);
        // Without the extra, the current tab stays as it is.
        if (intent.hasExtra(PARAMS_VIEW_PAGER_POSITION)) {
            mIndicator.setCurrentItem(intent.getIntExtra(PARAMS_VIEW_PAGER_POSITION, POSITION_HOME));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending sale re-check so it cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mNetworkReceiver);
        super.onDestroy();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Hooking in at attach time covers each attach of these fragments, including ones the
        // pager creates later.
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).setOnRetryClickListener(mOnRetryClickListener);
        } else if (fragment instanceof HomeShellShockerFragmentTmp) {
            ((HomeShellShockerFragmentTmp) fragment).setOnRetryClickListener(mOnRetryClickListener);
        }
    }

    /**
     * Notifying at once lets a fragment that registers after the load finished still get the
     * result; if the load has not finished, the call returns and onPostExecute delivers it later.
     */
    public void setHomeFragmentListener(OnHomeDataLoadedListener listener) {
        mHomeFragmentListener = listener;
        notifyHomeDataLoaded(listener);
    }

    public void setShellShockerListener(OnHomeDataLoadedListener listener) {
        mShellShockerListener = listener;
        notifyHomeDataLoaded(listener);
    }

    /**
     * Nothing is replayed here; only later network restores reach this listener.
     */
    public void setCategoryNetworkListener(OnNetworkRestoreListener listener) {
        mCategoryNetworkListener = listener;
    }

    /**
     * Loads the home data; each listener gets the result, and one set later gets it when it is
     * set.
     */
    private void getHomeData() {
        execute(new AsyncTask<Void, Void, HomeV1Info>() {
            // Written in the background and read in onPostExecute; it stays null when getHome
            // returns without throwing.
            private String mErrorString;

            @Override
            protected HomeV1Info doInBackground(Void... params) {
                try {
                    return new HomeV1Service().getHome();
                } catch (JsonParseException e) {
                    // Each handled failure kind maps to its own user message; any other exception
                    // is not caught here.
                    mErrorString = getString(R.string.json_error_message);
                } catch (IOException e) {
                    mErrorString = getString(R.string.web_io_error_message);
                } catch (ServiceException e) {
                    mErrorString = getString(e.isClientError() ? R.string.web_client_error_message
                            : R.string.web_server_error_message);
                }
                return null;
            }

            @Override
            protected void onPostExecute(HomeV1Info result) {
                // The shared state is updated before either listener is notified, because
                // notifyHomeDataLoaded reads it.
                mHomeLoaded = true;
                mHomeErrorString = mErrorString;
                // A failed load leaves mHomeInfo as the earlier data, so listeners receive the
                // error together with that stale data.
                if (result != null) {
                    NeweggFileCache.getInstance().put(HOME_CACHE_KEY, result);
                    mHomeInfo = result;
                }
                notifyHomeDataLoaded(mHomeFragmentListener);
                notifyHomeDataLoaded(mShellShockerListener);
            }
        });
    }

    /**
     * Example: cached data exists and the load hits an IOException, so the call is
     * onHomeInfoLoadedWithError with the IO message and the cached data. With no cache and the
     * same failure, the data passed is null. A null result with no error and no cache gives
     * onEmptyHomeInfoLoaded.
     */
    private void notifyHomeDataLoaded(OnHomeDataLoadedListener listener) {
        if (listener == null || !mHomeLoaded) {
            return;
        }
        if (mHomeErrorString != null) {
            listener.onHomeInfoLoadedWithError(mHomeErrorString, mHomeInfo);
        } else if (mHomeInfo == null) {
            listener.onEmptyHomeInfoLoaded();
        } else {
            listener.onHomeInfoLoaded(mHomeInfo);
        }
    }

    /**
     * Asks the server whether a super sale runs: one that runs gets its tab; one that has not
     * begun is checked again when it begins.
     */
    private void getSysConfiguration() {
        execute(new AsyncTask<Void, Void, UISysConfigurationResult>() {
            @Override
            protected UISysConfigurationResult doInBackground(Void... params) {
                try {
                    return new CommonService().getSysConfigurationData();
                } catch (JsonParseException | IOException | ServiceException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(UISysConfigurationResult result) {
                // The task can finish after the activity is destroyed, when adding a tab or
                // posting to the handler no longer makes sense.
                if (result == null || isActivityDestroyed()) {
                    return;
                }
                if (PromotionUtils.shouldBeginPromotion(result)) {
                    addPromotionTab(result.getUISaleBasicInfo().getSaleName());
                } else if (PromotionUtils.shouldScheduleCountDown(result)) {
                    // Example: a sale beginning in 90 seconds posts a re-check after 90000 ms.
                    // That run repeats the whole check and may add the tab.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getSysConfiguration();
                        }
                    }, result.getUISaleBasicInfo().getSaleBeginLeftTime() * 1000L);
                }
            }
        });
    }

    private void addPromotionTab(String saleName) {
        // Makes repeat calls, such as one from a later re-check, do nothing once the tab exists.
        if (mPromotionPosition >= 0) {
            return;
        }
        // The tab is appended last, so its index is the count before adding: 5 with the five fixed
        // tabs.
        mPromotionPosition = mTabsAdapter.getCount();
        mTabsAdapter.addTab(saleName != null ? saleName : getString(R.string.home_tab_promotion),
                HomePromotionFragment.class, null);
        // The indicator has to be refreshed before it shows the new tab.
        mIndicator.notifyDataSetChanged();
    }

    /**
     * Loads the super sale data and hands it to the promotion tab.
     */
    public void getPromotionSaleData() {
        execute(new AsyncTask<Void, Void, UISaleData>() {
            @Override
            protected UISaleData doInBackground(Void... params) {
                try {
                    return new HomeV1Service().getSaleData();
                } catch (JsonParseException | IOException | ServiceException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(UISaleData result) {
                // On failure the old data is kept, and deliverSaleData still hands it over if
                // there is any.
                if (result != null) {
                    mSaleData = result;
                }
                deliverSaleData();
            }
        });
    }

    private void deliverSaleData() {
        if (mPromotionPosition < 0) {
            return;
        }
        // The fragment may not be created yet, in which case the instanceof check fails and
        // nothing is handed over; selecting the tab later delivers it.
        Fragment fragment = mTabsAdapter.getFragment(mPromotionPosition, R.id.pager);
        if (fragment instanceof HomePromotionFragment && mSaleData != null) {
            ((HomePromotionFragment) fragment).setSuperSaleData(mSaleData);
        }
    }

    /**
     * Shows the layer that counts down the last minute of the sale; it goes when the sale ends.
     */
    public void setEndCountDownLayer(String title, long leftSeconds) {
        // Example: leftSeconds 42 shows the layer with the title and 42; any value of 0 or less
        // hides it.
        if (leftSeconds > 0) {
            mEndCountDownLayer.setVisibility(View.VISIBLE);
            mEndCountDownLayer.setText(getString(R.string.home_end_count_down_layer, title, leftSeconds));
        } else {
            mEndCountDownLayer.setVisibility(View.GONE);
        }
    }
}

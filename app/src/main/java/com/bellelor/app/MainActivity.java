/*
 * Launch screen that sends the user on to the right first screen. onCreate sets the layout and
 * analytics, and on a market build saves the pay parameters from the launch intent's extras; it
 * also starts the push service. Each onResume starts a background fetch of the startup banner,
 * which caches any result under CACHE_CUSTOM_BANNER_KEY. One second later mRunnable reads that
 * cache and shows the intro screen on first launch, the banner screen over home when a banner is
 * cached, or plain home, and then closes this screen. A fetch that takes more than the second is
 * not used until the next launch; the value cached earlier is used instead.
 */
package com.bellelor.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonParseException;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.home.HomeStartBannerActivity;
import com.bellelor.app.activity.home.HomeStartIntroduceActivity;
import com.bellelor.app.notification.PushUtils;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.CustomBannerInfo;
import com.bellelor.lib.pay.bestpay.BestPayParams;
import com.bellelor.lib.pay.bestpay.BestPayUtils;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class MainActivity extends BaseActivity {

    /**
     * Cache key written by getData's onPostExecute and read by mRunnable, so both sides must use
     * this same constant.
     */
    public static final String CACHE_CUSTOM_BANNER_KEY = "cache_custom_banner_key";
    /**
     * Default-preferences flag that counts as true when absent, so a fresh install sees the intro
     * once, after which run stores false.
     */
    public static final String HOME_SPECIAL_SHAREDPREFERENCES_KEY = "home_special_introduce_gallery";
    private boolean mIsShowIntroduceActivity;
    private final Handler mHandler = new Handler();
    /**
     * Runs on the main thread, because onResume posts it through a Handler created there. It reads
     * the cache at run time, not when posted.
     */
    private final Runnable mRunnable = new Runnable() {

        public void run() {
            // Null when nothing has been cached yet; the intro branch still passes it on as an
            // extra, possibly null.
            CustomBannerInfo info = (CustomBannerInfo) NeweggFileCache.getInstance().get(CACHE_CUSTOM_BANNER_KEY);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            mIsShowIntroduceActivity = prefs.getBoolean(HOME_SPECIAL_SHAREDPREFERENCES_KEY, true);
            if (mIsShowIntroduceActivity) {
                // The flag is committed before the intro starts, so the intro does not appear
                // again even if this launch is cut short.
                prefs.edit().putBoolean(HOME_SPECIAL_SHAREDPREFERENCES_KEY, false).commit();
                Intent intent = new Intent(MainActivity.this, HomeStartIntroduceActivity.class);
                intent.putExtra("params_custom_banner_info", info);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            else {
                // The banner path needs both a cached info and a non-null banner inside it;
                // otherwise plain home is shown.
                if (info != null && info.getBannerInfo() != null) {
                    Intent intent1 = new Intent(MainActivity.this, HomeActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Intent intent = new Intent(MainActivity.this, HomeStartBannerActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    intent.putExtra("params_custom_banner_info", info);
                    // Home is started first and the banner second, so the banner sits on top and
                    // leaving it returns to home; both skip the transition animation.
                    startActivity(intent1);
                    startActivity(intent);
                }
                else {
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            }
            // Every branch ends here, so the launch screen is removed from the back stack once it
            // has handed off.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_start_layout);
        OMUtil.configureAppMeasurement(this, false);
        // 启动友盟的配置更新
        MobclickAgent.updateOnlineConfig(this);
        // Only a market-version build reads these extras. Bundle.getString returns null for a
        // missing key, so absent values are saved as null.
        if (BestPayUtils.isAPPMarketVersion(this)) {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();

                //获取string类型参数
                String productNo = bundle.getString("PRODUCTNO");
                String location = bundle.getString("LOCATION");
                String sig = bundle.getString("SIG");

                BestPayParams params = new BestPayParams();
                params.setProductNo(productNo);
                params.setLocation(location);
                params.setSig(sig);
                // 保存BasicParams
                BestPayUtils.saveBasicParams(params);
            }
        }
        PushManager.startWork(this, 0,
                PushUtils.getApiKey(MainActivity.this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStoped in onStop, so the push service sees this screen's visible
        // period.
        PushManager.activityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PushManager.activityStoped(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bellelor.app.activity.base.BaseActivity#onResume()
     */
    @Override
    protected void onResume() {
        // super runs first so BaseActivity's analytics start before the fetch begins.
        super.onResume();
        getData();
        Handler handler = mHandler;
        handler.removeCallbacks(mRunnable);
        // The one-second delay gives getData's fetch a chance to fill the cache before mRunnable
        // reads it.
        handler.postDelayed(mRunnable, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRunnable);
    }

    @SuppressLint("NewApi")
    protected void getData() {
        AsyncTask<Void, Void, CustomBannerInfo> execu = new AsyncTask<Void, Void, CustomBannerInfo>() {

            @Override
            protected CustomBannerInfo doInBackground(Void... params) {
                ProductService productService = new ProductService();
                try {
                    CustomBannerInfo mCustomBannerInfo = productService.getStartup();
                    return mCustomBannerInfo;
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
            protected void onPostExecute(CustomBannerInfo info) {
                if (info != null) {
                    // Only a non-null result is cached, so a failed fetch leaves the previously
                    // cached banner in place.
                    NeweggFileCache.getInstance().put(CACHE_CUSTOM_BANNER_KEY, info);
                }
            }

        };
        // On Honeycomb and later the default executor is serial, so the thread pool is chosen to
        // keep this fetch from waiting behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            execu.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
        }
        else {
            execu.execute(new Void[] {});
        }
    }
}

/*
 * Keeps every live Activity in a static list maintained by lifecycle callbacks that are registered
 * in onCreate, so finishAllActivities can close them all at once. onCreate also starts the
 * program: server environment, global configuration, interceptors, stored sign-in, routes and
 * web events. Also defines shared preference keys, a retry limit and a one-week duration in
 * milliseconds as public constants.
 */
package com.bellelor.ec;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.net.RestCreator;
import com.bellelor.core.net.interceptor.InterceptorType;
import com.bellelor.core.web.event.EventManager;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.interceptor.ContextInterceptor;
import com.bellelor.ec.interceptor.HttpLogger;
import com.bellelor.ec.web.event.Back;
import com.bellelor.ec.web.event.BackHome;
import com.bellelor.ec.web.event.BackOrderInfo;
import com.bellelor.ec.web.event.CheckOut;
import com.bellelor.ec.web.event.CollectGoods;
import com.bellelor.ec.web.event.CustomerServices;
import com.bellelor.ec.web.event.HeadNav;
import com.bellelor.ec.web.event.InvoiceInfo;
import com.bellelor.ec.web.event.Loading;
import com.bellelor.ec.web.event.Pay;
import com.bellelor.ec.web.event.Review;
import com.bellelor.ec.web.event.ReviewDetail;
import com.bellelor.ec.web.event.SelectImg;
import com.bellelor.ec.web.event.ShopCartCount;
import com.bellelor.ec.web.event.ShoppingCart;
import com.bellelor.ec.web.event.Sign;
import com.bellelor.ec.web.event.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import okhttp3.logging.HttpLoggingInterceptor;

public class NewEggApplication extends Application {

    public static final String SERVICE_TYPE_PREF_KEY = "SERVICE_TYPE_SHARE_PREFERENCE_KEY";
    public static final String APP_VERSION_KEY = "APP_VERSION_KEY";
    public static final String APP_VERSION_CANCEL_UPDATE_TIME_KEY = "APP_VERSION_CANCEL_UPDATE_TIME_KEY";
    public static final String APP_VERSION_DELAY_START_TIME_KEY = "APP_VERSION_DELAY_START_TIME_KEY";
    public static final String APP_VERSION_DELAY_TMP_VERSION_KEY = "APP_VERSION_DELAY_TMP_VERSION_KEY";

    public static final int RETRY_LIMIT = 3;

    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000. The product is computed in int and still fits before it
     * widens to long.
     */
    public static final long ONE_WEEK_MILLIS = 7 * 24 * 3600 * 1000;

    /**
     * Kept in creation order. Adding on create and removing on destroy keep it equal to the set of
     * activities not yet destroyed. It is static and not synchronized.
     */
    public static LinkedList<Activity> activityStack = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerLifecycleCallbacks();

        // The environment saved in the preferences; without one, ENV_DEV, whose root is the shop
        // server on this machine named by the env_local_root setting.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        EnvConfig.localSiteRootPath = getString(R.string.env_local_root);
        EnvConfig.setEnvironment(prefs.getInt(SERVICE_TYPE_PREF_KEY, EnvConfig.ENV_DEV));

        ConfigHelper.init(this)
                .withApiHost(EnvConfig.wwwSiteRootPath)
                .withUserAgent("BelleLor Android " + Build.VERSION.RELEASE + "/" + getPackageInfo().versionName)
                .withH5Host(EnvConfig.mobileSiteRootPath);
        RestCreator.getInterceptors().add(new ContextInterceptor(this, InterceptorType.INTERCEPTOR));
        RestCreator.getInterceptors().add(new HttpLoggingInterceptor(new HttpLogger())
                .setLevel(HttpLoggingInterceptor.Level.BODY));
        AccountManager.getInstance().loadFromStorage();

        cacheRouteTables();
        ARouter.init(this);
        registerWebEvents();
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ARouter looks the route tables that arouter-compiler generated (for its own services and for
     * this module) up in the APK's dex files, or, for an unchanged version, in its own cache. Where
     * there are no dex files to read (under Robolectric) the cache is written first with the names
     * of those tables.
     */
    private void cacheRouteTables() {
        final SharedPreferences cache = getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE);
        if (cache.contains(Consts.AROUTER_SP_KEY_MAP)) {
            return;
        }
        final String table = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR;
        final String api = Consts.SEPARATOR + "arouterapi";
        final String module = Consts.SEPARATOR + "ec";
        final PackageInfo info = getPackageInfo();
        cache.edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(
                        table + Consts.SUFFIX_ROOT + api,
                        table + Consts.SUFFIX_PROVIDERS + api,
                        table + Consts.SUFFIX_ROOT + module,
                        table + Consts.SUFFIX_INTERCEPTORS + module,
                        table + Consts.SUFFIX_PROVIDERS + module)))
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .apply();
    }

    /**
     * The native events that web pages call through JS, each under the action name it checks.
     */
    private void registerWebEvents() {
        EventManager.getInstance()
                .addEvent("Back", new Back())
                .addEvent("BackHome", new BackHome())
                .addEvent("BackOrderInfo", new BackOrderInfo())
                .addEvent("CheckOut", new CheckOut())
                .addEvent("CollectGoods", new CollectGoods())
                .addEvent("CustomerServices", new CustomerServices())
                .addEvent("HeadNav", new HeadNav())
                .addEvent("InvoiceInfo", new InvoiceInfo())
                .addEvent("Loading", new Loading())
                .addEvent("Pay", new Pay())
                .addEvent("Review", new Review())
                .addEvent("ReviewDetail", new ReviewDetail())
                .addEvent("SelectImg", new SelectImg())
                .addEvent("ShopCartCount", new ShopCartCount())
                .addEvent("ShoppingCart", new ShoppingCart())
                .addEvent("Sign", new Sign())
                .addEvent("Test", new Test());
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // LinkedList.remove uses equals, which for an Activity is identity, so only this
                // instance leaves the list.
                activityStack.remove(activity);
            }
        });
    }

    public void finishAllActivities() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            // finish only asks an activity to close. Each entry leaves the list later, when its
            // onActivityDestroyed runs, not while this loop is iterating.
            Activity activity = iterator.next();
            activity.finish();
        }
    }

}

/*
 * Keeps every live Activity in a static list maintained by lifecycle callbacks that are registered
 * in onCreate, so finishAllActivities can close them all at once. Also defines shared preference
 * keys, a retry limit and a one-week duration in milliseconds as public constants.
 */
package com.bellelor.ec;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedList;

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

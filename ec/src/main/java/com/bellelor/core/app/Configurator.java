/*
 * A map from ConfigKeys to values, with chainable setters. The constructor seeds a main-thread
 * Handler and a REVIEW_SPACE_TIME of 0L. Keys that were never set read as null.
 */
package com.bellelor.core.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 全局配置的存储
 */
public final class Configurator {

    /**
     * Static, so every instance reads and writes the same map; ConfigHelper creates just one.
     */
    private static final HashMap<ConfigKeys, Object> CONFIGS = new HashMap<>();

    Configurator() {
        CONFIGS.put(ConfigKeys.HANDLER, new Handler(Looper.getMainLooper()));
        CONFIGS.put(ConfigKeys.REVIEW_SPACE_TIME, 0L);
    }

    public final Configurator withAppContext(Context context) {
        // Stores the application context rather than the given one, so no Activity passed in is
        // kept alive by the map.
        CONFIGS.put(ConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
        return this;
    }

    public final Configurator withApiHost(String host) {
        CONFIGS.put(ConfigKeys.API_HOST, host);
        return this;
    }

    public final Configurator withUserAgent(String userAgent) {
        CONFIGS.put(ConfigKeys.USER_AGENT, userAgent);
        return this;
    }

    public final Configurator withH5Host(String host) {
        CONFIGS.put(ConfigKeys.H5_HOST, host);
        return this;
    }

    public final void setReviewSpaceTime(long time) {
        CONFIGS.put(ConfigKeys.REVIEW_SPACE_TIME, time);
    }

    public final Object getConfiguration(ConfigKeys key) {
        return CONFIGS.get(key);
    }
}

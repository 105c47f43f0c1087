/*
 * Static helpers over one private preferences file named app_prefs. Each call fetches the file
 * afresh from ConfigHelper's application context, so ConfigHelper.init must have run before any
 * use. Writes go through apply(), which updates memory at once and writes to disk in the
 * background.
 */
package com.bellelor.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellelor.core.app.ConfigHelper;

/**
 * 应用的SharedPreferences, 基于ConfigHelper的应用Context
 */
public final class AppPrefs {

    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences getPrefs() {
        return ConfigHelper.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString2(String key) {
        // Returns an empty string, not null, when the key is absent.
        return getPrefs().getString(key, "");
    }

    public static void putString2(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void clear2(String key) {
        // Removes only the given key; other entries stay.
        getPrefs().edit().remove(key).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static boolean getBooleanOrFalse(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }
}

/*
 * Wraps android.util.Log behind one global switch, which is off by default, so nothing is logged
 * until setEnabled(true). Overloads without a tag use the fixed TAG.
 */
package com.bellelor.core.util;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "DemoAppDebug";
    /**
     * Static, so the switch applies to every caller in the process.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static void info(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void error(String message) {
        // Delegates to the tagged overload, so the enabled check lives in one place.
        error(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        error(TAG, message, throwable);
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.e(tag, message, throwable);
        }
    }
}

/*
 * Colors the status bar on Lollipop and later. On Marshmallow and later it also switches the icons
 * between light and dark. With a null activity, or below those versions, that part does nothing.
 */
package com.bellelor.core.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏颜色与图标深浅
 */
public final class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 深色状态栏, 浅色图标
     */
    public static void setDarkStatusBar(Activity activity, int color) {
        setStatusBarColor(activity, color);
        setLightIcons(activity, false);
    }

    /**
     * 浅色状态栏, 深色图标
     */
    public static void setLightStatusBar(Activity activity, int color) {
        setStatusBarColor(activity, color);
        setLightIcons(activity, true);
    }

    private static void setLightIcons(Activity activity, boolean darkIcons) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // A read-modify-write, so only the light-status-bar bit changes and the other
            // visibility flags keep their values. A set bit means dark icons, so darkIcons true
            // sets it and false clears it.
            flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}

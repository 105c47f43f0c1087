/*
 * Rescales screen density so that designWidth dp spans the full screen width. The new density,
 * scaled density and densityDpi are written into both the application's and the activity's
 * DisplayMetrics. The first call records the original density and scaled density, then registers a
 * callback that refreshes the scaled density when the font scale changes. Each later call
 * recomputes the values from the current width in pixels.
 */
package com.bellelor.core.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

public class ScreenAdapter {

    /**
     * Zero until the first call, so it also works as the flag for one-time setup.
     */
    private static float sDensity;
    private static float sScaledDensity;

    public static void adaptDensity(@NonNull final Activity activity, @NonNull final Application
            application, @NonNull final float designWidth) {
        final DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        if (sDensity == 0) {
            sDensity = displayMetrics.density;
            sScaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    if (configuration != null && configuration.fontScale > 0) {
                        // Only the stored value changes here. Screens pick up the new font scale
                        // on the next adaptDensity call.
                        sScaledDensity = application.getResources().getDisplayMetrics
                                ().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // designWidth must be positive, because zero gives an infinite density. Example: 1080 px
        // wide with designWidth 360 gives density 3.0. With original values of 2.75 and 3.025
        // (font scale 1.1), the scaled density becomes 3.0 × 1.1 = 3.3.
        float targetDensity = displayMetrics.widthPixels / designWidth;
        float targetScaledDensity = targetDensity * (sScaledDensity / sDensity);
        // 160 dpi is the baseline for density 1.0, so density 3.0 becomes 480.
        int targetDensityDpi = (int) (160 * targetDensity);

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        // The activity's resources hold their own metrics, so they are updated too. Views inflated
        // before this call keep the old density.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }


}

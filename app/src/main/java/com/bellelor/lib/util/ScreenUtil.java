/*
 * Answers screen size, density and dp-to-pixel questions from the display metrics of a context
 * stored once through SetContext. Every getter needs SetContext to have been called first.
 */
package com.bellelor.lib.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与密度，应用启动时由 SetContext 设定。
 */
public class ScreenUtil {

	private static Context sContext;

	public static void SetContext(Context context) {
		// Keeps the application context when there is one, so the static field does not hold an
		// activity.
		sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	private static DisplayMetrics getMetrics() {
		return sContext.getResources().getDisplayMetrics();
	}

	public static int getPxByDp(int dp) {
		// This rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dp * getMetrics().density + 0.5f);
	}

	public static int getScreenWidth() {
		return getMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return getMetrics().heightPixels;
	}

	public static float getScreenDensity() {
		return getMetrics().density;
	}
}

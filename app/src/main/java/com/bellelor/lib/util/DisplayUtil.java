/*
 * Converts between dp and pixels using the display density.
 */
package com.bellelor.lib.util;

import android.content.Context;

/**
 * dp 与像素的换算。
 */
public class DisplayUtil {

	public static int getPxByDp(Context context, int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives
		// 15.5, stored as 15.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float getDpByPx(Context context, int px) {
		return px / context.getResources().getDisplayMetrics().density;
	}
}

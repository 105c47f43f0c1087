/*
 * Builds image addresses that ask the image server for a given pixel size, converting dp to pixels
 * with the density of a static context set through setContext.
 */
package com.bellelor.lib.util;

import android.content.Context;

/**
 * 图片地址：按显示尺寸向图片服务器要相应大小的图片。
 */
public class ImageUrlUtil {

	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context;
	}

	/** 按 dp 尺寸取图片地址 */
	public static String getImageUrl(String url, int sizeDp) {
		// Without a context the density is taken as 1, so dp and pixels are equal; otherwise 48 dp
		// at density 2 gives 96 px after rounding.
		float density = sContext == null ? 1 : sContext.getResources().getDisplayMetrics().density;
		return getImageUrlByPx(url, (int) (sizeDp * density + 0.5f));
	}

	/** 按像素尺寸取图片地址 */
	public static String getImageUrlByPx(String url, int sizePx) {
		if (StringUtil.isEmpty(url)) {
			return url;
		}
		// Adds the size with & when the address already has a query, so a.jpg?v=2 at 120 px
		// becomes a.jpg?v=2&size=120.
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "size=" + sizePx;
	}
}

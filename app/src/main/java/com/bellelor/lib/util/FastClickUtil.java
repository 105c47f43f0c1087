package com.bellelor.lib.util;

public class FastClickUtil {
	private static long sLastClickTime;

	/**
	 * judge to fast click
	 */
	public static boolean isFastClick() {
		return isFastClick(1000);
	}

	/**
	 * judge to fast click
	 * 
	 * @param spaceTime
	 *            interval time
	 * @return judgement result
	 */
	public static boolean isFastClick(long spaceTime) {
		boolean isFastClick = false;
		long nowTime = System.currentTimeMillis();
		long tmpTime = nowTime - sLastClickTime;
		if (!(tmpTime > 0 && tmpTime < spaceTime)) {
			sLastClickTime = nowTime;
		} else {
			isFastClick = true;
		}
		return isFastClick;
	}
}

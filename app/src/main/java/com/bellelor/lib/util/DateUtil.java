/*
 * Converts between timestamps, server date strings and countdown displays. parse tries a fixed
 * list of patterns in order and feeds getStringShortFormatData and isBefore; the countdown methods
 * clamp negative input to zero before splitting seconds into days, hours, minutes and seconds.
 */
package com.bellelor.lib.util;

import com.bellelor.lib.entity.CountDownLeftTimeEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与倒计时的换算和格式化。
 */
public class DateUtil {

	/**
	 * Date-time patterns come before date-only ones because SimpleDateFormat.parse ignores
	 * trailing text, so a date-only pattern tried first would accept a full timestamp and drop its
	 * time.
	 */
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss",
			"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd" };

	private static Date parse(String date) {
		if (StringUtil.isEmpty(date)) {
			return null;
		}
		for (String pattern : DATE_PATTERNS) {
			try {
				// A new SimpleDateFormat on each attempt, since the class is not thread-safe;
				// surrounding whitespace is trimmed first.
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim());
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}

	/**
	 * 数据在 lastModified（毫秒）取得时还剩 leftSecond 秒，返回此刻还剩的秒数。
	 */
	public static long getFinalLeftTime(long lastModified, long leftSecond) {
		// With 100 s left when fetched and 30.5 s passed since, integer division counts 30, so 70
		// is returned; the result is never below 0.
		long passedSeconds = (System.currentTimeMillis() - lastModified) / 1000;
		return Math.max(leftSecond - passedSeconds, 0);
	}

	/** 自上次更新起过去的时间（毫秒） */
	public static long getTmpLastUpdateSeconds(long lastUpdateTime, long currentTime) {
		return currentTime - lastUpdateTime;
	}

	/** 毫秒数格式化为 时:分:秒（showSeconds 为 false 时只到分） */
	public static String formatTime(long millis, boolean showSeconds) {
		long seconds = Math.max(millis, 0) / 1000;
		// Hours are not capped at 24: 90061000 ms gives 25:01:01 with seconds shown, or 25:01
		// without.
		String time = String.format(Locale.CHINA, "%02d:%02d", seconds / 3600, seconds / 60 % 60);
		return showSeconds ? time + String.format(Locale.CHINA, ":%02d", seconds % 60) : time;
	}

	/** 剩余秒数格式化为 X天X小时X分X秒 */
	public static String getFormatedLeftSeconds(long leftSeconds) {
		long seconds = Math.max(leftSeconds, 0);
		StringBuilder builder = new StringBuilder();
		// Days appear only from 86400 s up: 90061 gives 1天1小时1分1秒, while 61 gives 0小时1分1秒.
		if (seconds >= 86400) {
			builder.append(seconds / 86400).append("天");
		}
		builder.append(seconds / 3600 % 24).append("小时");
		builder.append(seconds / 60 % 60).append("分");
		builder.append(seconds % 60).append("秒");
		return builder.toString();
	}

	/** 剩余秒数拆成倒计时的各位数字；一旦显示天数就一直显示 */
	public static CountDownLeftTimeEntity getFormatCountTime(Long leftSeconds, boolean isShowDays) {
		long seconds = leftSeconds == null ? 0 : Math.max(leftSeconds, 0);
		long days = seconds / 86400;
		long hours = seconds / 3600 % 24;
		long minutes = seconds / 60 % 60;
		long secs = seconds % 60;
		CountDownLeftTimeEntity entity = new CountDownLeftTimeEntity();
		// Days are shown when the caller asks for them or when at least one whole day remains.
		entity.setShowDays(isShowDays || days > 0);
		// Only two day digits are kept, so 123 days shows as 23.
		entity.setDayTens(days / 10 % 10);
		entity.setDayUnits(days % 10);
		entity.setHourTens(hours / 10);
		entity.setHourUnits(hours % 10);
		entity.setMinTens(minutes / 10);
		entity.setMinUnits(minutes % 10);
		entity.setSecTens(secs / 10);
		entity.setSecUnits(secs % 10);
		return entity;
	}

	public static String getChineseFormat(Date date) {
		return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
	}

	/** 服务端日期只取 年-月-日 */
	public static String getStringShortFormatData(String date) {
		Date d = parse(date);
		// Input that no pattern can parse is returned unchanged rather than null.
		return d == null ? date : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
	}

	/** date 是否早于 days 天之前 */
	public static boolean isBefore(String date, int days) {
		Date d = parse(date);
		// 24L keeps the product in long arithmetic so a large day count does not overflow int; a
		// date that cannot be parsed gives false.
		return d != null && d.getTime() < System.currentTimeMillis() - days * 24L * 3600 * 1000;
	}
}

/*
 * Static string helpers for blank checks, price and point text, URL encoding, placeholder
 * templates, number and email checks, reformatting server dates, stripping HTML and decoding
 * Base64. Price text is written by priceToString and getPriceByDouble and read back by
 * stringToPrice, which also accepts commas and either yen sign.
 */
package com.bellelor.lib.util;

import android.text.Html;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、价格与积分格式化、URL 编码、格式化与校验。
 */
public class StringUtil {

	private static final String PRICE_SYMBOL = "\uffe5";

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String str) {
		// A string of only whitespace counts as empty, and so does null.
		return str == null || str.trim().length() == 0;
	}

	/** 价格文字，如 ￥12.50 */
	public static String priceToString(double price) {
		return PRICE_SYMBOL + getPriceByDouble(price);
	}

	/** 两位小数的价格数字，如 12.50 */
	public static String getPriceByDouble(double price) {
		// The result always has two decimals: 12.5 gives 12.50 and 3 gives 3.00, with
		// DecimalFormat's default half-even rounding.
		return new DecimalFormat("0.00").format(price);
	}

	public static String getPriceByFloat(float price) {
		// The float is widened to double, and the two-decimal format hides the extra binary
		// digits, so 0.1f shows as 0.10.
		return getPriceByDouble(price);
	}

	/** 积分数字，取整 */
	public static String getPointToString(double point) {
		// Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
		return String.valueOf(Math.round(point));
	}

	/** 把价格文字（可带 ￥）读成数值，读不出时为 0 */
	public static double stringToPrice(String price) {
		if (isEmpty(price)) {
			return 0;
		}
		try {
			// Removes the fullwidth and ordinary yen signs and the commas before parsing, so
			// ￥1,299.00 reads as 1299.0.
			return Double.parseDouble(price.replace(PRICE_SYMBOL, "").replace("\u00a5", "")
					.replace(",", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String encodeURL(String str) throws UnsupportedEncodingException {
		if (str == null) {
			return "";
		}
		// Form encoding: spaces become + and non-ASCII text becomes UTF-8 percent escapes; null
		// input gives an empty string instead.
		return URLEncoder.encode(str, "UTF-8");
	}

	/** 按 {0}{1} 占位符格式化 */
	public static String format(String pattern, Object... args) {
		Object[] texts = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			// Arguments become strings before formatting, so 12345 prints as 12345 rather than
			// with grouping, and null prints as nothing.
			texts[i] = args[i] == null ? "" : String.valueOf(args[i]);
		}
		// Single quotes are doubled so MessageFormat prints them as written instead of treating
		// them as quoting; format("it's {0}", 5) gives it's 5.
		return MessageFormat.format(pattern.replace("'", "''"), texts);
	}

	public static boolean isNumber(String str) {
		// Only unsigned digits pass, and the text is not trimmed here, so " 12" is false, unlike
		// in isLong.
		return !isEmpty(str) && str.matches("\\d+");
	}

	public static boolean isLong(String str) {
		if (isEmpty(str)) {
			return false;
		}
		try {
			// Accepts a sign and surrounding spaces; values beyond the long range throw and give
			// false.
			Long.parseLong(str.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isEMail(String str) {
		return !isEmpty(str) && EMAIL_PATTERN.matcher(str.trim()).matches();
	}

	/** 把服务端日期（yyyy-MM-dd HH:mm:ss 等）转成 M月d日 HH:mm，读不出时原样返回 */
	public static String getFormatDate(String date) {
		if (isEmpty(date)) {
			return "";
		}
		// Patterns are tried in order and the first that parses wins; DateFormat.parse may stop
		// before the end of the text, so trailing parts such as milliseconds are ignored.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss" };
		for (String pattern : patterns) {
			try {
				Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
				return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(d);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		// Text that matches no pattern comes back unchanged.
		return date;
	}

	/** 去掉 HTML 标记，只留文字 */
	public static String Html2Text(String html) {
		if (html == null) {
			return "";
		}
		// Html.fromHtml also turns entities into characters and block tags into line breaks.
		return Html.fromHtml(html).toString();
	}

	public static byte[] decodeBase64From(String base64) throws IOException {
		try {
			return Base64.decode(base64, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// Bad Base64 comes back as an IOException carrying the same message, so callers handle
			// one checked type.
			throw new IOException(e.getMessage());
		}
	}
}

/*
 * Formats a millisecond timestamp given as text with a SimpleDateFormat pattern, and trims
 * fixed-length wrappers from strings.
 */
package com.bellelor.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomerReviewsUtil {

	public static String getTimeByLong(String mls,String format){
		
		new Date().getTime();
		
		// Throws NumberFormatException if mls is not a plain long.
		long aa=Long.parseLong(mls);
		Date date = new Date(aa);                              // 根据毫秒数创建Date对象
		SimpleDateFormat myformat=new SimpleDateFormat(format);     // 按指定格式输出
		String d =  myformat.format(date);   
		return d;
	}

	
	/**
	 * Drops the first 6 and last 2 characters; a string shorter than 8 throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String getslideString (String slide){
		
		return slide.substring(6,slide.length()-2);
	}
}

/*
 * Holds static constants shared across the app: HTTP status codes, a default city code and locale,
 * 1/0 flags, a settings request code, a log tag, picture quality levels and two version
 * thresholds. The class is final and has only static members, so it is used for its fields and
 * never subclassed.
 */
package com.bellelor.app.activity.product;

import java.util.Locale;

public final class ConstAccess {

 // Http request response
	public static final int HTTP_OK = 200;
	public static final int HTTP_SERVER_UNKONWNERROR = 500;

	// Default city
	public static final int Default_CityCode = 100;

	// Default locale
	public static final Locale Default_Locale = Locale.CHINA;

	// true & false
	public static final int YES = 1;
	/**
	 * Yes/no is stored as the ints 1 and 0, and the network flags below follow the same 1/0
	 * pattern.
	 */
	public static final int NO = 0;

	// network is enable
	public static final int Network_Connected = 1;
	public static final int Network_Disconnected = 0;

	// settings
	public static final int RequestCode_LocationSetting = 0;
	

	// log tag
	public static final String log_tag = "aitao.mobile.android";

	// picture quality
	public static final int High_Pic_Quality = 100;
	/**
	 * The three quality levels sit on a 0–100 scale and run downward: 100, 80, 60.
	 */
	public static final int Middle_Pic_Quality = 80;
	public static final int Low_Pic_Quality = 60;
	
	//SDK version
	public final static int SUPPORT_MIN_VERSION = 3; 
	public final static int ANDROID_20_VERSION = 5; 

}

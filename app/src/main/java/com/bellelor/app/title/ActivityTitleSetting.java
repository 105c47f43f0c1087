/*
 * Keeps the given activity in a static field and requests the custom-title window feature on it,
 * which Android accepts only before the content view is set.
 */
package com.bellelor.app.title;

import android.app.Activity;
import android.view.Window;

// Activity标题设置相关类
public class ActivityTitleSetting {

	static Activity titleContext;

	// 设置内嵌标题, 获得自定义标题控件
	public static void getTitleWindowFeature(Activity Tcontext) {
		titleContext = Tcontext;
		titleContext.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	}

	public static void setTitleString(String titleString) {
	}

}

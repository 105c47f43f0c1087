/*
 * Shows the message as a short-duration toast through the given context.
 */
package com.bellelor.lib.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示一条短提示。
 */
public class MyToast {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Turns the user's message-box switches into the list of integer message codes the user accepts.
 * The switches are booleans stored in the app's default SharedPreferences.
 */
package com.bellelor.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class MsgBoxUtil {
	public static final String KEY_ORDER = "msgbox_order";
	public static final String KEY_FAVORITE = "msgbox_favorite";
	public static final String KEY_PROMOTION_CODE = "msgbox_promotion_code";
	public static final String KEY_POINT = "msgbox_point";
	public static final String KEY_SHELL_SHOCKER = "msgbox_shell_shocker";
	public static final String KEY_PURCHASE = "msgbox_purchase";
	public static final String KEY_GUANG = "msgbox_guang";

	/**
	 * Each key defaults to true, so a key never written counts as accepted. Codes are added in the
	 * fixed order 0, 1, 3, 4, 5, 6, 7, and no key yields 2. Example: with only KEY_FAVORITE set to
	 * false the result is [0, 3, 4, 5, 6, 7]; with all seven false it is an empty list, never
	 * null.
	 */
	public static List<Integer> getAcceptMsg(Context context) {

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

		List<Integer> acceptMsgs = new ArrayList<Integer>();
		if (pref.getBoolean(KEY_ORDER, true)) {
			acceptMsgs.add(Integer.valueOf(0));
		}
		if (pref.getBoolean(KEY_FAVORITE, true)) {
			acceptMsgs.add(Integer.valueOf(1));
		}
		if (pref.getBoolean(KEY_PROMOTION_CODE, true)) {
			acceptMsgs.add(Integer.valueOf(3));
		}
		if (pref.getBoolean(KEY_POINT, true)) {
			acceptMsgs.add(Integer.valueOf(4));
		}
		if (pref.getBoolean(KEY_SHELL_SHOCKER, true)) {
			acceptMsgs.add(Integer.valueOf(5));
		}
		if (pref.getBoolean(KEY_PURCHASE, true)) {
			acceptMsgs.add(Integer.valueOf(6));
		}
		if (pref.getBoolean(KEY_GUANG, true)) {
			acceptMsgs.add(Integer.valueOf(7));
		}
		return acceptMsgs;
	}
}

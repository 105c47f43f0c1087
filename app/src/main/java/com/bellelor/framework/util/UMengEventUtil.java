package com.bellelor.framework.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class UMengEventUtil {
	/**
	 * Add events; four factors
	 * @param context
	 * @param id
	 * @param key
	 * @param value
	 */
	public static void addEvent(Context context,String id,String key,String value){
		if(StringUtil.isEmpty(id) || StringUtil.isEmpty(key) || StringUtil.isEmpty(value)){
			return;
		}
		HashMap<String,String> map = new HashMap<String,String>();
		map.put(key, value);

		MobclickAgent.onEvent(context, id, map);
	}
	
	/**Add events only two factors
	 * @param context
	 * @param id
	 */
	public static void addEvent(Context context,String id){
		if(StringUtil.isEmpty(id)){
			return;
		}
		MobclickAgent.onEvent(context, id);
	}
}

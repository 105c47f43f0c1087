package com.bellelor.lib.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bellelor.lib.util.StringUtil;

import java.io.Serializable;

/**
 * 
 * <h1>BaseEntity</h1>
 * <p>
 * 所有实例的基类，封装了所有实体都会频繁用到的操作，例如字符串非空判定，获得默认值等
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = -6025485828239128900L;

	/**
	 * 字符串处理，获得默认值
	 * 
	 * @param sourceString
	 *            原始字符串
	 * @param defaultString
	 *            默认值（当原始字符串为空时返回）
	 * @return 为空时返回默认值，否则返回原始值
	 */
	public String getString(String sourceString, String defaultString) {
		if (!StringUtil.isEmpty(sourceString))
			return sourceString;
		return defaultString;
	}

	/**
	 * 数字字符串处理，获得默认值
	 * 
	 * @param sourceString
	 *            原始字符串
	 * @param defaultInt
	 *            默认值（当原始字符串为空时返回）
	 * @return 为空时返回默认值，否则返回原始值
	 */
	public int getInt(String sourceString, int defaultInt) {
		if (!TextUtils.isEmpty(sourceString)
				&& StringUtil.isNumber(sourceString))
			return Integer.parseInt(sourceString);
		return defaultInt;
	}

	/**
	 * 数字字符串处理，获得默认值
	 * 
	 * @param sourceString
	 *            原始字符串
	 * @param defaultLong
	 *            默认值（当原始字符串为空时返回）
	 * @return 为空时返回默认值，否则返回原始值
	 */
	public long getLong(String sourceString, long defaultLong) {
		if (!StringUtil.isEmpty(sourceString)
				&& StringUtil.isLong(sourceString))
			return Long.parseLong(sourceString);
		return defaultLong;
	}

	public String toJson() {
		Gson gson = new Gson();
		String json = gson.toJson(this);
		return json;
	}

}

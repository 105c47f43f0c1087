/*
 * Serializable base for response entities that adds string and number helpers which fall back to a
 * default, and a JSON dump of the object through Gson.
 */
package com.bellelor.app.entity.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bellelor.framework.util.StringUtil;

import java.io.Serializable;

/**
 * uniform handle response data
 * 
 */

public class BaseEntity implements Serializable {

	private static final long serialVersionUID = -6025485828239128900L;

	public String getString(String sourceString, String defaultString) {
		return !StringUtil.isEmpty(sourceString) ? sourceString : defaultString;
	}

	/**
	 * Returns the default when the text is empty or StringUtil.isNumber rejects it. For example,
	 * getInt("42", 0) gives 42 and getInt("", 5) gives 5.
	 */
	public int getInt(String sourceString, int defaultInt) {
		return (!TextUtils.isEmpty(sourceString) && StringUtil.isNumber(sourceString)) ? Integer.parseInt(sourceString)
				: defaultInt;
	}

	public long getLong(String sourceString, long defaultLong) {
		return (!StringUtil.isEmpty(sourceString) && StringUtil.isLong(sourceString)) ? Long.parseLong(sourceString)
				: defaultLong;
	}

	/**
	 * A new Gson is built on each call and serializes the runtime subclass's fields, skipping the
	 * static serialVersionUID.
	 */
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}

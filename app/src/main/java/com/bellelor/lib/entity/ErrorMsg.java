/*
 * Gson-mapped pair of the Code and Description strings with plain getters and setters. The
 * m-prefixed fields rely on SerializedName to match the JSON keys.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端返回的错误码与描述。
 */
public class ErrorMsg implements Serializable {

	private static final long serialVersionUID = 363387503679540655L;

	@SerializedName("Code")
	private String mCode;

	@SerializedName("Description")
	private String mDescription;

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		this.mCode = code;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}
}

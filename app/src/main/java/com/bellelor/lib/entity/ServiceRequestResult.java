/*
 * Gson-mapped outcome of a service request, holding Code and Description from the JSON and an obj
 * slot for the decoded result.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务请求的通用结果：Code 为 "000" 表示成功，obj 携带结果对象。
 */
public class ServiceRequestResult implements Serializable {

	private static final long serialVersionUID = -2440567359217045113L;

	@SerializedName("Code")
	private String code;

	@SerializedName("Description")
	private String description;

	/**
	 * The transient modifier keeps obj out of both Java serialization and Gson mapping. It must
	 * therefore be set in code after parsing, and it is lost when the instance is serialized.
	 */
	private transient Object obj;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}

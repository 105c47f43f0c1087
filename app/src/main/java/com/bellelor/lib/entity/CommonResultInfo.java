/*
 * Gson-mapped result of a service operation, holding a numeric Status and the Code, Description
 * and ErrorMessage strings under their JSON keys.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 通用操作结果：Status 为 1 表示成功，失败时带 Code、Description 与 ErrorMessage。
 */
public class CommonResultInfo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps saved instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 8183585432212474862L;

	@SerializedName("Status")
	private int status;

	@SerializedName("Code")
	private String code;

	@SerializedName("Description")
	private String description;

	@SerializedName("ErrorMessage")
	private String errorMessage;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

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

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}

/*
 * Gson-mapped attachment record of a download address, a file name and a size, all kept as
 * strings.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 在线客服邮件的附件。
 */
public class RequestAttach implements Serializable {

	private static final long serialVersionUID = -26277609969940752L;

	@SerializedName("DownloadUrl")
	private String mDownloadUrl;

	/**
	 * The field, the JSON key and the accessors all use the spelling FielName, so changing the key
	 * breaks the mapping.
	 */
	@SerializedName("FielName")
	private String mFielName;

	/**
	 * The size is text, not a number, and no unit or parsing is applied here.
	 */
	@SerializedName("Size")
	private String mSize;

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.mDownloadUrl = downloadUrl;
	}

	public String getFielName() {
		return mFielName;
	}

	public void setFielName(String fielName) {
		this.mFielName = fielName;
	}

	public String getSize() {
		return mSize;
	}

	public void setSize(String size) {
		this.mSize = size;
	}
}

/*
 * Gson-mapped image record of a full path and a title; both are null when their keys are absent.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图片：完整地址与标题。
 */
public class ImageInfo implements Serializable {

	private static final long serialVersionUID = -2531907603879099912L;

	/**
	 * Stored exactly as received; nothing here checks that it is a valid address.
	 */
	@SerializedName("FullPath")
	private String mFullPath;

	@SerializedName("Title")
	private String mTitle;

	/**
	 * Returns the path unchanged, so callers must handle null.
	 */
	public String getFullPath() {
		return mFullPath;
	}

	public void setFullPath(String fullPath) {
		this.mFullPath = fullPath;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}
}

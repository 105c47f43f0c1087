/*
 * Gson maps a Weibo status object with the JSON keys id, text and created_at into this
 * serializable holder.
 */
package com.bellelor.lib.sina;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 官方微博的一条微博：编号、内容与发布时间。
 */
public class SinaWeiBoInfo implements Serializable {

	private static final long serialVersionUID = -3594881057038281915L;

	/**
	 * ID and creation time are both kept as the strings the API returns; nothing here parses them.
	 */
	@SerializedName("id")
	private String mId;

	@SerializedName("text")
	private String mText;

	@SerializedName("created_at")
	private String mCreatedat;

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		this.mText = text;
	}

	public String getCreated_at() {
		return mCreatedat;
	}

	public void setCreated_at(String createdat) {
		this.mCreatedat = createdat;
	}
}

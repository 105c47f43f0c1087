/*
 * Gson maps a Weibo API comment object into this serializable holder, reading the JSON keys user,
 * created_at and text.
 */
package com.bellelor.lib.entity.sina;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 一条微博评论：作者、时间与内容。
 */
public class SinaWeiBoComment implements Serializable {

	private static final long serialVersionUID = -2560360871243178451L;

	@SerializedName("user")
	private SinaWeiBoUserInfor mUser;

	/**
	 * Creation time is kept as the raw string from the API and is not parsed here.
	 */
	@SerializedName("created_at")
	private String mCreatedat;

	@SerializedName("text")
	private String mText;

	/**
	 * Returns the nested user object exactly as Gson built it; it is null when the JSON has no
	 * user key.
	 */
	public SinaWeiBoUserInfor getUserSinaWeiBoInfor() {
		return mUser;
	}

	public void setUserSinaWeiBoInfor(SinaWeiBoUserInfor user) {
		this.mUser = user;
	}

	public String getCreated_at() {
		return mCreatedat;
	}

	public void setCreated_at(String createdat) {
		this.mCreatedat = createdat;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		this.mText = text;
	}
}

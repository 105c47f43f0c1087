/*
 * Holds three string fields that Gson fills from the JSON keys id, screen_name and avatar_large.
 * Each field has a getter and setter that store and return the value unchanged.
 */
package com.bellelor.lib.entity.sina;

import com.google.gson.annotations.SerializedName;

public class SinaWeiBoUserInfor {

	// 微博 用户 ID
	@SerializedName("id")
	private String userWeiBoId;

	// 微博 用户 Name
	@SerializedName("screen_name")
	private String userWeiBoNameString;
	
	// 微博 用户的大头像 URL
	@SerializedName("avatar_large")
	private String userAvatarUrl;

	/**
	 * The id is held as a String, so callers compare it as text rather than as a number.
	 */
	public String getUserWeiBoId() {
		return userWeiBoId;
	}

	public void setUserWeiBoId(String userWeiBoId) {
		this.userWeiBoId = userWeiBoId;
	}

	public String getUserWeiBoNameString() {
		return userWeiBoNameString;
	}

	public void setUserWeiBoNameString(String userWeiBoNameString) {
		this.userWeiBoNameString = userWeiBoNameString;
	}

	public String getUserAvatarUrl() {
		return userAvatarUrl;
	}

	public void setUserAvatarUrl(String userAvatarUrl) {
		this.userAvatarUrl = userAvatarUrl;
	}

}

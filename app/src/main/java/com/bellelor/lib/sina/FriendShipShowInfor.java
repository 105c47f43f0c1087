/*
 * Gson-mapped record of one side of a relationship: a numeric user id, a screen name and three
 * flags read from "followed_by", "following" and "notifications_enabled". Its getters and setters
 * only read and write these fields.
 */
package com.bellelor.lib.sina;

import com.google.gson.annotations.SerializedName;

public class FriendShipShowInfor {

	/**
	 * Gson leaves this at 0 when "id" is missing, and leaves each boolean below false when its key
	 * is missing.
	 */
	@SerializedName("id")
	private long mSinaUserId;

	/**
	 * Null when the JSON omits "screen_name".
	 */
	@SerializedName("screen_name")
	private String mScreenName;

	@SerializedName("followed_by")
	private boolean mFollowedBy;

	@SerializedName("following")
	private boolean mFollowing;

	@SerializedName("notifications_enabled")
	private boolean mNotificationsEnabled;

	public long getmSinaUserId() {
		return mSinaUserId;
	}

	public void setmSinaUserId(long mSinaUserId) {
		this.mSinaUserId = mSinaUserId;
	}

	public String getmScreenName() {
		return mScreenName;
	}

	public void setmScreenName(String mScreenName) {
		this.mScreenName = mScreenName;
	}

	public boolean ismFollowedBy() {
		return mFollowedBy;
	}

	public void setmFollowedBy(boolean mFollowedBy) {
		this.mFollowedBy = mFollowedBy;
	}

	public boolean ismFollowing() {
		return mFollowing;
	}

	public void setmFollowing(boolean mFollowing) {
		this.mFollowing = mFollowing;
	}

	public boolean ismNotificationsEnabled() {
		return mNotificationsEnabled;
	}

	public void setmNotificationsEnabled(boolean mNotificationsEnabled) {
		this.mNotificationsEnabled = mNotificationsEnabled;
	}

}

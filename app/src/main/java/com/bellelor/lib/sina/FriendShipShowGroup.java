/*
 * Gson-mapped holder that pairs two FriendShipShowInfor records, the JSON "source" object and the
 * "target" object, each exposed through a plain getter and setter with no checks.
 */
package com.bellelor.lib.sina;

import com.google.gson.annotations.SerializedName;

public class FriendShipShowGroup {

	/**
	 * Filled by Gson from the "source" key, and left null when that key is absent.
	 */
	@SerializedName("source")
	private FriendShipShowInfor mSourceFriendShipShowInfor;

	@SerializedName("target")
	private FriendShipShowInfor mTargetFriendShipShowInfor;

	public FriendShipShowInfor getmSourceFriendShipShowInfor() {
		return mSourceFriendShipShowInfor;
	}

	public void setmSourceFriendShipShowInfor(
			FriendShipShowInfor mSourceFriendShipShowInfor) {
		this.mSourceFriendShipShowInfor = mSourceFriendShipShowInfor;
	}

	public FriendShipShowInfor getmTargetFriendShipShowInfor() {
		return mTargetFriendShipShowInfor;
	}

	public void setmTargetFriendShipShowInfor(
			FriendShipShowInfor mTargetFriendShipShowInfor) {
		this.mTargetFriendShipShowInfor = mTargetFriendShipShowInfor;
	}

}

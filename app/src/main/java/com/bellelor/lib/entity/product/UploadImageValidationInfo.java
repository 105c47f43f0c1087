/*
 * Holds a user id and an upload key, both strings read from the UserId and UploadKey JSON keys,
 * and is Serializable with a fixed serialVersionUID.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadImageValidationInfo implements Serializable {

	private static final long serialVersionUID = -8274881970058086771L;
	
	@SerializedName("UserId")
	private String mUserId;
	
	@SerializedName("UploadKey")
	private String mUploadKey;

	public String getUploadKey() {
		return mUploadKey;
	}

	public void setUploadKey(String uploadKey) {
		this.mUploadKey = uploadKey;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

}

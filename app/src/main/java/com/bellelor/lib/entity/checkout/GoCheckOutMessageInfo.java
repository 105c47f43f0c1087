/*
 * Gson-mapped holder for a single Description string, serializable with a fixed serialVersionUID.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 去结算时服务端给出的提示信息。
 */
public class GoCheckOutMessageInfo implements Serializable {

	private static final long serialVersionUID = -2413704576613929612L;

	@SerializedName("Description")
	private String mDescription;

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}
}

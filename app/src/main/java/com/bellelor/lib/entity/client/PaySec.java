/*
 * Gson-mapped, serializable holder for the SupportPayIDs list of integer payment ids. The getter
 * returns the stored list itself, and a missing key leaves it null.
 */
package com.bellelor.lib.entity.client;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一组支付方式的安全配置：其支持的支付方式编号。
 */
public class PaySec implements Serializable {

	private static final long serialVersionUID = 1632222816427791298L;

	@SerializedName("SupportPayIDs")
	private List<Integer> mSupportPayIDs;

	public List<Integer> getSupportPayIDs() {
		return mSupportPayIDs;
	}

	public void setSupportPayIDs(List<Integer> supportPayIDs) {
		this.mSupportPayIDs = supportPayIDs;
	}
}

/*
 * Carries one broadcast-feed action: a customer name, an integer action type and free-text action
 * info. It is a Serializable bean whose fields are filled from the JSON keys named in the
 * SerializedName annotations. The getters and setters only read and store, with no checks or
 * defaults.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BroadcastAction implements Serializable {
	
	private static final long serialVersionUID = 9087575245160759232L;

	@SerializedName("customerName")
	private String mCustomerName;
	
	@SerializedName("actionType")
	private int mActionType;
	
	@SerializedName("actionInfo")
	private String mActionInfo;
	
	public String getCustomerName() {
		return mCustomerName;
	}
	
	public void setCustomerName(String customerName) {
		this.mCustomerName = customerName;
	}
	
	public int getActionType() {
		return mActionType;
	}
	
	public void setActionType(int actionType) {
		this.mActionType = actionType;
	}
	
	public String getActionInfo() {
		return mActionInfo;
	}
	
	public void setActionInfo(String actionInfo) {
		this.mActionInfo = actionInfo;
	}

}

/*
 * Holds the status and messages of the go-to-checkout step. The status is compared with SUCCESS
 * (1) or FAILURE (0), and addMessage lets client code add its own messages to whatever Gson
 * parsed. The class is not Serializable.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoCheckOutResultInfo {
	/**
	 * 成功 
	 * */
	public static final int SUCCESS = 1;
	/**
	 * 失败
	 * */
	public static final int FAILURE = 0; 
	
	@SerializedName("Status")
	private int mStatus; 
	
	@SerializedName("MessageList")
	private List<GoCheckOutMessageInfo> mMessageList;

	public void setStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setMessageList(List<GoCheckOutMessageInfo> mMessageList) {
		this.mMessageList = mMessageList;
	}

	public List<GoCheckOutMessageInfo> getMessageList() {
		return mMessageList;
	}
	
	/**
	 * 添加CheckOut消息
	 * */
	public void addMessage(String message) {
		// Gson leaves the list null when MessageList is absent, and a new object starts null too.
		// Creating the list here lets addMessage work in both cases: on a fresh object, one call
		// leaves a list of size 1.
		if(mMessageList == null) {
			mMessageList = new ArrayList<GoCheckOutMessageInfo>();
		}
		
		GoCheckOutMessageInfo messageInfo = new GoCheckOutMessageInfo();
		// Only the description is set on the new entry, and it is appended after any parsed
		// messages.
		messageInfo.setDescription(message);
		
		mMessageList.add(messageInfo);
	}
}

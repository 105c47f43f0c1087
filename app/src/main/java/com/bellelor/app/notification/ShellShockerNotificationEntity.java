/*
 * Serializable record of one scheduled reminder; ShellShockerNotificationSetting keeps a list of
 * these in the file cache, and SerializedName maps each field to its JSON key.
 */
package com.bellelor.app.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 抢购提醒实体类
 * 
 */
public class ShellShockerNotificationEntity implements Serializable{

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1195788329481382597L;

	public ShellShockerNotificationEntity(){		
	}
	
	@SerializedName("ID")
	private int mID;
	
	@SerializedName("ItemNumber")
	private String mItemNumber;
	
	@SerializedName("ItemName")
	private String mItemName;
	
	/**
	 * Kept as text in the yyyy-MM-dd HH:mm:ss form that ShellShockerNotificationSetting parses.
	 */
	@SerializedName("BeginTime")
	private String mBeginTime;

	public int getID() {		
		return mID;
	}

	public void setID(int iD) {		
		mID = iD;
	}

	public String getItemNumber() {		
		return mItemNumber;
	}

	public void setItemNumber(String itemNumber) {		
		mItemNumber = itemNumber;
	}

	public String getItemName() {		
		return mItemName;
	}

	public void setItemName(String itemName) {		
		mItemName = itemName;
	}

	public String getBeginTime() {		
		return mBeginTime;
	}

	public void setBeginTime(String beginTime) {		
		mBeginTime = beginTime;
	}

}

/*
 * Describes one void reason as an ID and a text, read from the JSON keys ID and Description, plus
 * a checked flag used to mark it as selected.
 */
package com.bellelor.app.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

/**
 * 作废原因。
 */
public class SOVoidReasonInfo extends BaseEntity {

	private static final long serialVersionUID = -6913490961418282302L;

	@SerializedName("ID")
	private int reasonID;

	@SerializedName("Description")
	private String reasonDescription;
	
	/**
	 * Has no SerializedName key and starts false. setChecked and isChecked read and write it
	 * directly, and it has no link to reasonID.
	 */
	private boolean isChecked;

	/**
	 * 获取ID。
	 * 
	 * @return ID。
	 */
	public int getReasonID() {
		return reasonID;
	}

	/**
	 * 设置ID。
	 * 
	 * @param reasonID
	 *            ID。
	 */
	public void setReasonID(int reasonID) {
		this.reasonID = reasonID;
	}

	/**
	 * 获取原因描述信息。
	 * 
	 * @return 原因描述信息。
	 */
	public String getReasonDescription() {
		return reasonDescription;
	}

	/**
	 * 设置原因描述信息。
	 * 
	 * @param reasonDescription
	 *            原因描述信息。
	 */
	public void setReasonDescription(String reasonDescription) {
		this.reasonDescription = reasonDescription;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public boolean isChecked(){
		return isChecked;
	}
}

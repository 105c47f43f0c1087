/*
 * Void reason entity built on BaseEntity. It holds an id and a description from JSON, plus a local
 * checked flag.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class SOVoidReasonInfo extends BaseEntity{
	
	private static final long serialVersionUID = -6913490961418282302L;
	@SerializedName("ID")
	private int reasonID;
	@SerializedName("Description")
	private String reasonDescription;
	/**
	 * Has no SerializedName, so Gson maps it under the Java name isChecked; it defaults to false.
	 */
	private boolean isChecked;
	
	public int getReasonID() {
		return reasonID;
	}
	public void setReasonID(int reasonID) {
		this.reasonID = reasonID;
	}
	public String getReasonDescription() {
		return reasonDescription;
	}
	public void setReasonDescription(String reasonDescription) {
		this.reasonDescription = reasonDescription;
	}
	/**
	 * @param isChecked the isChecked to set
	 */
	public void setChecked(boolean isChecked) {
		// Changes only this object; nothing here clears the flag on other reasons.
		this.isChecked = isChecked;
	}
	/**
	 * @return the isChecked
	 */
	public boolean isChecked() {
		return isChecked;
	}
}

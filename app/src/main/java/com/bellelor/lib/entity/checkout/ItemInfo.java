/*
 * One checkout item line mapped by Gson: warehouse name, code, name, id, item type and quantity.
 * It is not Serializable, so Java serialization of an object that holds one fails with
 * NotSerializableException.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

public class ItemInfo {
	/**
	 * The key uses the exact casing WarHouseName, so JSON that spells it differently leaves the
	 * field null.
	 */
	@SerializedName("WarHouseName")
	private String mWarHouseName;
	
	@SerializedName("Code")
	private String mCode;
	
	@SerializedName("Name")
	private String mName;
	
	@SerializedName("ID")
	private int mID;
	
	@SerializedName("ItemType")
	private int mItemType;
	
	/**
	 * A missing Quantity key leaves 0, which looks the same as a real quantity of zero. The same
	 * holds for ID and ItemType.
	 */
	@SerializedName("Quantity")
	private int mQuantity;
	
	public void setWarHouseName(String mWarHouseName) {
		this.mWarHouseName = mWarHouseName;
	}
	public String getWarHouseName() {
		return mWarHouseName;
	}
	public void setQuantity(int mQuantity) {
		this.mQuantity = mQuantity;
	}
	public int getQuantity() {
		return mQuantity;
	}
	public void setItemType(int mItemType) {
		this.mItemType = mItemType;
	}
	public int getItemType() {
		return mItemType;
	}
	public void setID(int mID) {
		this.mID = mID;
	}
	public int getID() {
		return mID;
	}
	public void setCode(String mCode) {
		this.mCode = mCode;
	}
	public String getCode() {
		return mCode;
	}
	public void setName(String mName) {
		this.mName = mName;
	}
	public String getName() {
		return mName;
	}
}

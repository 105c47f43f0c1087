/*
 * Holds one vendor's group of cart combos, filled by Gson from the JSON keys named in the
 * annotations. It is Serializable, so Java serialization writes the whole object, combo list
 * included; this only works if ShoppingComboInfo is Serializable as well.
 */
package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShoppingVendorInfo implements Serializable{

	/**
	 * Fixed version id: if it changes, data serialized earlier fails to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 6109118415556706930L;

	@SerializedName("VendorSysno")
	private int mVendorSysno;
	
	@SerializedName("VendorBriefName")
	private String mVendorBriefName;
	
	@SerializedName("ShoppingComboList")
	private List<ShoppingComboInfo> mShoppingComboInfos;

	public int getVendorSysno() {
		return mVendorSysno;
	}

	public void setVendorSysno(int mVendorSysno) {
		this.mVendorSysno = mVendorSysno;
	}

	public String getVendorBriefName() {
		return mVendorBriefName;
	}

	public void setVendorBriefName(String mVendorBriefName) {
		this.mVendorBriefName = mVendorBriefName;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that edits it changes this object.
	 * The list is null when the JSON had no ShoppingComboList key.
	 */
	public List<ShoppingComboInfo> getShoppingComboInfos() {
		return mShoppingComboInfos;
	}

	public void setShoppingComboInfos(List<ShoppingComboInfo> mShoppingComboInfos) {
		this.mShoppingComboInfos = mShoppingComboInfos;
	}
	
	
	
}

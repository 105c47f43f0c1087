/*
 * Identifies a vendor by an int VendorSysno and a string VendorBriefName read from JSON; the int
 * stays 0 when its key is missing, so a real 0 cannot be told apart from an absent value.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VendorInfo implements Serializable{

	private static final long serialVersionUID = -5448605887856752731L;
	
	@SerializedName("VendorSysno")
	private int mVendorSysno;
	
	@SerializedName("VendorBriefName")
	private String mVendorBriefName;

	public String getVendorBriefName() {
		return mVendorBriefName;
	}

	public void setVendorBriefName(String vendorBriefName) {
		this.mVendorBriefName = vendorBriefName;
	}

	public int getVendorSysno() {
		return mVendorSysno;
	}

	public void setVendorSysno(int vendorSysno) {
		this.mVendorSysno = vendorSysno;
	}
}

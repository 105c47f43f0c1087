/*
 * Pairs a small and a big bitmap string with plain accessors; unlike its neighbours it neither
 * extends BaseEntity nor carries @SerializedName.
 */
package com.bellelor.app.entity.product;

public class ScaleBitmap {

	private String smallbitmap;
	private String bigbitmap;
	public String getSmallbitmap() {
		return smallbitmap;
	}
	public void setSmallbitmap(String smallbitmap) {
		this.smallbitmap = smallbitmap;
	}
	public String getBigbitmap() {
		return bigbitmap;
	}
	public void setBigbitmap(String bigbitmap) {
		this.bigbitmap = bigbitmap;
	}
	 
}

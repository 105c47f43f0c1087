/*
 * Holds two strings, smallbitmap and bigbitmap, behind plain getters and setters; unlike its
 * neighbours it has no SerializedName annotations and does not implement Serializable.
 */
package com.bellelor.lib.entity.product;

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

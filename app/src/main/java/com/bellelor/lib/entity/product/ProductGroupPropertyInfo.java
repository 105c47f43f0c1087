/*
 * Two property and value description pairs of a product group, read by Gson. Each getter strips
 * carriage-return-line-feed pairs, line feeds and tabs, then writes the stripped text back into
 * its field. The first read therefore changes stored state, and later reads or serialization see
 * the flattened string. Setters store text unchanged, so new text is cleaned only on its next
 * read.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 产品分组属性
 * 
 */
public class ProductGroupPropertyInfo implements Serializable {
	private static final long serialVersionUID = -7028943944549611479L;

	@SerializedName("PropertyDescription1")
	private String mPropertyDescription1;
	@SerializedName("PropertyDescription2")
	private String mPropertyDescription2;
	@SerializedName("ValueDescription1")
	private String mValueDescription1;
	@SerializedName("ValueDescription2")
	private String mValueDescription2;

	public void setValueDescription2(String valueDescription2) {
		this.mValueDescription2 = valueDescription2;
	}

	/**
	 * Returns null unchanged when nothing was set or the key was absent.
	 */
	public String getValueDescription2() {
		if(mValueDescription2!=null){
			// CRLF pairs go first, because removing only line feeds would leave a stray carriage
			// return. After all three steps "a\r\n\tb" ends as "ab", while a lone carriage return
			// is kept.
			mValueDescription2 = mValueDescription2.replaceAll("\r\n", "");
			mValueDescription2 = mValueDescription2.replaceAll("\n", "");
			mValueDescription2 = mValueDescription2.replaceAll("\t", "");
		}
		return mValueDescription2;
	}

	public void setPropertyDescription2(String propertyDescription2) {
		this.mPropertyDescription2 = propertyDescription2;
	}

	/**
	 * Applies the same three-step stripping and write-back as getValueDescription2, to the second
	 * property description.
	 */
	public String getPropertyDescription2() {
		if(mPropertyDescription2!=null){
			mPropertyDescription2 = mPropertyDescription2.replaceAll("\r\n", "");
			mPropertyDescription2 = mPropertyDescription2.replaceAll("\n", "");
			mPropertyDescription2 = mPropertyDescription2.replaceAll("\t", "");
		}
		return mPropertyDescription2;
	}

	public void setPropertyDescription1(String propertyDescription1) {
		this.mPropertyDescription1 = propertyDescription1;
	}

	/**
	 * Flattens the first property description in place, as the other getters do.
	 */
	public String getPropertyDescription1() {
		if(mPropertyDescription1!=null){
			mPropertyDescription1 = mPropertyDescription1.replaceAll("\r\n", "");
			mPropertyDescription1 = mPropertyDescription1.replaceAll("\n", "");
			mPropertyDescription1 = mPropertyDescription1.replaceAll("\t", "");
		}
		return mPropertyDescription1;
	}

	public void setValueDescription1(String valueDescription1) {
		this.mValueDescription1 = valueDescription1;
	}

	/**
	 * Flattens the first value description in place, as the other getters do.
	 */
	public String getValueDescription1() {
		if(mValueDescription1!=null){
			mValueDescription1 = mValueDescription1.replaceAll("\r\n", "");
			mValueDescription1 = mValueDescription1.replaceAll("\n", "");
			mValueDescription1 = mValueDescription1.replaceAll("\t", "");
		}
		return mValueDescription1;
	}
}

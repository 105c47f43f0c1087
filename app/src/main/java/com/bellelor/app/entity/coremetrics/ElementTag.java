/*
 * Builds an element tracking URL from the base URL, then eid, ecat and pflg, then attributes under
 * e_a. The constructor sets tagType to 15.
 */
package com.bellelor.app.entity.coremetrics;

import com.bellelor.lib.entity.client.BaseTag;

public class ElementTag extends BaseTag {
	private String elementID;
	private String elementCategoryID;
	private String flag;

	public void setElementID(String elementID) {
		this.elementID = elementID;
	}

	public void setElementCategoryID(String elementCategoryID) {
		this.elementCategoryID = elementCategoryID;
	}

	public ElementTag(String requestType) {
		super(requestType);
		this.tagType = 15;
		// flag has no setter, so pflg is always "0". eid and ecat are appended even when their
		// setters were never called.
		this.flag = "0";
	}

	@Override
	public String buildTagUrl() {
		StringBuilder result = new StringBuilder();
		result.append(this.buildBasicTagUrl());
		result.append(buildParamString("eid", this.elementID));
		result.append(buildParamString("ecat", this.elementCategoryID));
		result.append(buildParamString("pflg", this.flag));
		String attributeName = "e_a";
		result.append(this.getAttributeString(attributeName));

		return result.toString();
	}
}

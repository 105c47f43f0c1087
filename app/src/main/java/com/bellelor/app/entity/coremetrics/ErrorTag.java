/*
 * Builds an error tracking URL carrying the inherited page ID, the category fixed to IPL10 by the
 * constructor, and a constant pc=Y, with no extras or attributes added.
 */
package com.bellelor.app.entity.coremetrics;

import com.bellelor.lib.entity.client.BaseTag;

public class ErrorTag extends BaseTag {

	public ErrorTag(String requestType) {
		super(requestType);
		this.tagType = 404;
		this.setCategoryID("IPL10");
	}
	
	@Override
	public String buildTagUrl(){
		StringBuilder result = new StringBuilder();
		result.append(this.buildBasicTagUrl());
		result.append(this.buildParamString("pi", this.getPageID()));
		result.append(this.buildParamString("cg", this.getCategoryID()));
		result.append(this.buildParamString("pc", "Y"));
		
		return result.toString();
	}
}

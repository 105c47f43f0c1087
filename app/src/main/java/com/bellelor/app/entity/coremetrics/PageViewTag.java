/*
 * Builds a page-view tracking URL from the base URL, the inherited page and category IDs, optional
 * search and previous-page parameters, then extras under pv and attributes under pv_a. The
 * constructor sets tagType to 1.
 */
package com.bellelor.app.entity.coremetrics;

import com.bellelor.lib.entity.client.BaseTag;

public class PageViewTag extends BaseTag {
	private String previousPageID;
	private String searchString;
	private String searchResults;

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public void setSearchResults(String searchResults) {
		this.searchResults = searchResults;
	}

	public void setPreviousPageID(String previousPageID) {
		this.previousPageID = previousPageID;
	}

	public PageViewTag(String requestType) {
		super(requestType);
		this.tagType = 1;
	}

	@Override
	public String buildTagUrl() {
		StringBuilder result = new StringBuilder();
		result.append(this.buildBasicTagUrl());
		// pi and cg are always appended, even when unset.
		result.append(buildParamString("pi", this.getPageID()));
		result.append(buildParamString("cg", this.getCategoryID()));

		// se, sr and lp are added only for non-null, non-empty values. With searchString "shoes"
		// and searchResults "", the URL gains se but no sr.
		if (this.searchString != null && !this.searchString.equals("")) {
			result.append(buildParamString("se", this.searchString));
		}
		if (this.searchResults != null && !this.searchResults.equals("")) {
			result.append(buildParamString("sr", this.searchResults));
		}
		if (this.previousPageID != null && !this.previousPageID.equals("")) {
			result.append(buildParamString("lp", this.previousPageID));
		}

		String extraName = "pv";
		result.append(this.getExtraString(extraName));
		String attributeName = "pv_a";
		result.append(this.getAttributeString(attributeName));
		return result.toString();
	}

}

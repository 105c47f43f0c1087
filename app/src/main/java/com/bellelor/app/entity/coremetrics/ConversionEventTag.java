/*
 * Builds a tracking request for a conversion event. It appends the base URL from BaseTag, then
 * parameter pairs, then attribute pairs under the c_a name. The constructor passes the request
 * type up and sets the inherited tagType to 14. The setters must be called before buildTagUrl,
 * which reads the fields at that moment.
 */
package com.bellelor.app.entity.coremetrics;

import com.bellelor.lib.entity.client.BaseTag;

public class ConversionEventTag extends BaseTag {
	private String conversionEventID;
	private String conversionActionType;
	private String conversionCategoryID;
	private String conversionPoints;

	public ConversionEventTag(String requestType) {
		super(requestType);
		this.tagType = 14;
	}

	public void setConversionActionType(String conversionActionType) {
		this.conversionActionType = conversionActionType;
	}

	public void setConversionPoints(String conversionPoints) {
		this.conversionPoints = conversionPoints;
	}

	public void setConversionEventID(String conversionEventID) {
		this.conversionEventID = conversionEventID;
	}

	public void setConversionCategoryID(String conversionCategoryID) {
		this.conversionCategoryID = conversionCategoryID;
	}

	@Override
	public String buildTagUrl() {
		StringBuilder result = new StringBuilder();
		result.append(this.buildBasicTagUrl());
		// cid is always appended, while ccid, cat and cpt are appended only when non-null and
		// non-empty. For example, with only the event ID and points set, the URL carries cid and
		// cpt but no ccid or cat.
		result.append(buildParamString("cid", this.conversionEventID));
		if (this.conversionCategoryID != null
				&& !this.conversionCategoryID.equals("")) {
			result.append(buildParamString("ccid", this.conversionCategoryID));
		}
		if (this.conversionActionType != null
				&& !this.conversionActionType.equals("")) {
			result.append(buildParamString("cat", this.conversionActionType));
		}
		if (this.conversionPoints != null
				&& !this.conversionPoints.equals("")) {
			result.append(buildParamString("cpt", this.conversionPoints));
		}
		
		String attributeName = "c_a";
		result.append(this.getAttributeString(attributeName));
		return result.toString();
	}

}

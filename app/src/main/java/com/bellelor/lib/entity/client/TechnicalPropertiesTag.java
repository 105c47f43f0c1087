/*
 * Builds the parameter string for a tracking request that describes the client's browsing
 * environment. The constructor fills fixed defaults and reads the screen size once from BaseTag's
 * static getters. The setters add optional search and plug-in data. buildTagUrl then appends, in a
 * fixed order, the base URL from buildBasicTagUrl, the page and category IDs, and each parameter.
 * It leaves out optional ones that are null or empty. Set values before calling buildTagUrl,
 * because it reads the fields at call time.
 */
package com.bellelor.lib.entity.client;

/**
 * 
 * SYSTEM PROPERTIES TAGS This type of tags describe the client’s surfing
 * environment. automatically collected
 * 
 */
public class TechnicalPropertiesTag extends BaseTag {

	/**
	 * 
	 * Search Phrase If the user came from a search engine, and the word(s) was
	 * rendered in the URL, pass the value here. This could be considered a user
	 * system property.
	 */
	private String searchString;

	/**
	 * 
	 * Search Result Provide to Cmtrack the data points or slots of each
	 * searched entity, as well as the price,<br/>
	 * number of facets, facet titles, facet values as well as field titles and
	 * values<br/>
	 * multiple search facets can be passed, delimited by the “||”<br/>
	 * [Data-point]|[Price]|[Facet-Count]|[Facet1-Title]|[Facet1-Value]|[Facet1-Title]|[Facet1-Value]||[Data-point]|[Price]|[Facet-Count]|[Facet1-Title]|[Facet1-Value]|[Facet1-Title]|[Facet2-Value]
	 */
	private String searchResults;
	/**
	 * 
	 * PAGE COUNT FLAG This parameter is used to expedite and bypass Template IDs
	 * or to allow the CoreMetrics toolset
	 * to obtain specific data points via the user interface. Possible values
	 * are Y|N.
	 */
	private String pageCountFlag;

	/**
	 * BROWSER PLUG-IN INFORMATION If they exist on your site, describe the
	 * plug-ins that your site relies on.
	 */
	private String[] browserPluginInfomation;

	/**
	 * Javascript Version This parameter identifies the user’s Javascript
	 * language version. This could be considered a
	 * user system property.
	 */
	private String javascriptVersion;

	/*
	 * JAVA ENABLED This parameter determines if the user’s browser has Java
	 * enabled (case sensitive Y|y). This could
	 * be considered a user system property.
	 */
	private String javaEnabled;

	/**
	 * MONITOR RESOLUTION WIDTH This value indicates the user’s screen setting
	 * for horizontal(width). This could be considered a user system property.
	 */
	private int monitorResolutionWidth;

	/**
	 * MONITOR RESOLUTION HEIGHT This value indicates the user’s screen setting
	 * for vertical(height). This could be considered a user system property.
	 */
	private int monitorResolutionHeigth;

	/**
	 * MONITOR COLOR DEPTH This parameter is used to determine the user’s screen
	 * default color depth. This could be considered a user system property.
	 */
	private int monitorColorDepth;

	/**
	 * TIME ZONE This parameter is used to determine the user’s time zone. This
	 * could be considered a user system property.
	 */
	private String timeZone;

	// region setter
	/**
	 * 
	 * @param searchString
	 *            Search Phrase
	 */
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	/**
	 * @param searchResults
	 *            Search Result
	 */
	public void setSearchResults(String searchResults) {
		this.searchResults = searchResults;
	}

	/**
	 * @param pageCountFlag
	 *            PAGE COUNT FLAG ,This parameter is used to expedite and bypass
	 *            Template IDs
	 */
	public void setPageCountFlag(String pageCountFlag) {
		this.pageCountFlag = pageCountFlag;
	}

	/**
	 * @param browserPluginInfomation
	 *            BROWSER PLUG-IN INFORMATION If they exist on your site, describe the
	 *            plug-ins that your site relies on.
	 */
	public void setBrowserPluginInfomation(String[] browserPluginInfomation) {
		this.browserPluginInfomation = browserPluginInfomation;
	}

	// endregion setter

	public TechnicalPropertiesTag(String requestType) {
		// Sets tagType and every default here. No setter is shown for the JavaScript version, Java
		// flag, screen size, colour depth or time zone, so these keep their constructor values for
		// the life of the instance.
		super(requestType);
		this.tagType = 6;
		this.javascriptVersion = "1.6";
		this.pageCountFlag = "Y";
		this.javaEnabled = "y";

		// The screen size is captured once, when the tag is built. A later change in the values
		// BaseTag reports does not reach an existing tag.
		this.monitorResolutionWidth = BaseTag.getResolutionWidth();
		this.monitorResolutionHeigth = BaseTag.getResolutionHeight();
		this.monitorColorDepth = 18;
		this.timeZone = "";
	}

	@Override
	public String buildTagUrl() {
		StringBuilder result = new StringBuilder();
		// The basic URL must come first; every parameter below is appended after it.
		result.append(buildBasicTagUrl());
		result.append(buildParamString("pi", getPageID()));
		result.append(buildParamString("cg", getCategoryID()));
		// The search phrase and the search results are each added only when non-null and
		// non-empty, so null and "" both leave out the "se" or "sr" key entirely.
		if (null != this.searchString && !this.searchString.equals("")) {
			result.append(buildParamString("se", searchString));
		}
		if (null != this.searchResults && !this.searchResults.equals("")) {
			result.append(buildParamString("sr", searchResults));
		}
		// These are appended without any check. A pageCountFlag set to null or "" through its
		// setter is still passed on to buildParamString.
		result.append(buildParamString("pc", this.pageCountFlag));
		result.append(buildParamString("jv", this.javascriptVersion));
		result.append(buildParamString("je", this.javaEnabled));
		// The int fields are turned into text with Integer.toString; a width of 480 becomes "480".
		result.append(buildParamString("sw", Integer.toString(this.monitorResolutionWidth)));
		result.append(buildParamString("sh", Integer.toString(this.monitorResolutionHeigth)));
		result.append(buildParamString("pd", Integer.toString(this.monitorColorDepth)));

		if (null != this.timeZone && !this.timeZone.equals("")) {
			result.append(buildParamString("tz", this.timeZone));
		}

		// Plug-in keys follow array position and are 1-based. For {"a", "", "c"} this yields np1=a
		// and np3=c, with no np2. A null or zero-length array adds nothing.
		if (null != browserPluginInfomation && browserPluginInfomation.length > 0) {
			for (int i = 0; i < browserPluginInfomation.length; i++) {
				if (null != browserPluginInfomation[i] && !browserPluginInfomation[i].equals("")) {
					final String browser = "np" + Integer.toString(i + 1);
					result.append(buildParamString(browser, this.browserPluginInfomation[i]));
				}
			}
		}
		return result.toString();
	}
}

/*
 * Builds a tag string that describes device and session properties: page and category IDs,
 * optional search terms, defaults fixed in the constructor, the screen size taken from ScreenUtil,
 * and numbered plugin entries. Only the search string, the search results, the page-count flag and
 * the plugin array have setters. All other values stay as the constructor leaves them, and
 * buildTagUrl reads them all at call time.
 */
package com.bellelor.app.entity.coremetrics;

import com.bellelor.lib.util.ScreenUtil;

public class TechnicalPropertiesTag extends BaseTag {
    private String searchString;
    private String searchResults;
    private String pageCountFlag;
    private String javascriptVersion;
    private String javaEnabled;
    private int monitorResolutionWidth;
    private int monitorResolutionHeigth;
    private int monitorColorDepth;
    private String timeZone;
    private String[] browserPluginInfomation;

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setSearchResults(String searchResults) {
        this.searchResults = searchResults;
    }

    public void setPageCountFlag(String pageCountFlag) {
        this.pageCountFlag = pageCountFlag;
    }

    public void setBrowserPluginInfomation(String[] browserPluginInfomation) {
        this.browserPluginInfomation = browserPluginInfomation;
    }

    public TechnicalPropertiesTag(String requestType) {
        super(requestType);
        this.tagType = 6;
        this.javascriptVersion = "1.6";
        this.pageCountFlag = "Y";
        this.javaEnabled = "y";
        // Width and height are read once, when the tag is constructed, so a later change in screen
        // size does not show up in the string.
        this.monitorResolutionWidth = ScreenUtil.getScreenWidth();
        this.monitorResolutionHeigth = ScreenUtil.getScreenHeight();
        // The colour depth is a fixed 18 and is not read from the device.
        this.monitorColorDepth = 18;
        // timeZone starts empty, which the check below treats as absent, so no "tz" parameter is
        // sent for it.
        this.timeZone = "";
    }

    @Override
    public String buildTagUrl() {

        StringBuilder result = new StringBuilder();
        result.append(buildBasicTagUrl());
        result.append(buildParamString("pi", this.getPageID()));
        result.append(buildParamString("cg", this.getCategoryID()));

        // "se" and "sr" are appended only when they are non-null and non-empty. "pc" and the
        // parameters after it are always appended.
        if (searchString != null && !searchString.equals("")) {
            result.append(buildParamString("se", searchString));
        }

        if (searchResults != null && !searchResults.equals("")) {
            result.append(buildParamString("sr", searchResults));
        }

        result.append(buildParamString("pc", pageCountFlag));
        result.append(buildParamString("jv", javascriptVersion));
        result.append(buildParamString("je", javaEnabled));
        // The int fields go through Integer.toString because buildParamString is given strings
        // here.
        result.append(buildParamString("sw", Integer.toString(monitorResolutionWidth)));
        result.append(buildParamString("sh", Integer.toString(monitorResolutionHeigth)));
        result.append(buildParamString("pd", Integer.toString(monitorColorDepth)));

        if (timeZone != null && !timeZone.equals("")) {
            result.append(buildParamString("tz", timeZone));
        }

        // Plugin parameters are numbered by array position plus one, not by how many have been
        // appended. Null or empty entries are skipped but keep their number, so {"a", "", "c"}
        // yields parameters named np1 and np3.
        if (browserPluginInfomation != null && browserPluginInfomation.length > 0) {
            for (int i = 0; i < browserPluginInfomation.length; i++) {
                if (browserPluginInfomation[i] != null && !browserPluginInfomation[i].equals("")) {
                    String browser = "np" + Integer.toString(i + 1);
                    result.append(buildParamString(browser, browserPluginInfomation[i]));
                }
            }
        }

        return result.toString();

    }
}

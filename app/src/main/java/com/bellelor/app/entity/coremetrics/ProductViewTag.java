/*
 * Builds the query string for a product-view tag. It starts from buildBasicTagUrl and appends
 * named parameters, each through buildParamString. Callers set the product fields through the
 * setters before calling buildTagUrl, because the string is read from the fields at the moment it
 * is built.
 */
package com.bellelor.app.entity.coremetrics;

public class ProductViewTag extends BaseTag {
    private String productID;
    private String productName;
    private String pageCountFlag;
    private String previousPageID;

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPageCountFlag(String pageCountFlag) {
        this.pageCountFlag = pageCountFlag;
    }

    public void setPreviousPageID(String previousPageID) {
        this.previousPageID = previousPageID;
    }

    public ProductViewTag(String requestType) {
        super(requestType);
        this.tagType = 5;
        // pageCountFlag defaults to "Y", so "pc" carries a value even if setPageCountFlag is never
        // called.
        this.pageCountFlag = "Y";
    }

    @Override
    public String buildTagUrl() {

        StringBuilder result = new StringBuilder();
        result.append(buildBasicTagUrl());
        result.append(buildParamString("pi", this.getPageID()));
        result.append(buildParamString("cg", this.getCategoryID()));
        result.append(buildParamString("pr", productID));
        result.append(buildParamString("pm", productName));
        result.append(buildParamString("pc", pageCountFlag));

        // "lp" is left out when previousPageID is null or empty. Every parameter above is appended
        // whatever its value.
        if (previousPageID != null && !previousPageID.equals("")) {
            result.append(buildParamString("lp", previousPageID));
        }

        // The extras keyed "pr" and the attributes keyed "pr_a" go last, after all the fixed
        // parameters.
        result.append(getExtraString("pr")); // extra params
        result.append(getAttributeString("pr_a"));
        return result.toString();

    }
}

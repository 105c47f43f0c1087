/*
 * Builds a product view tag URL from the product ID, product name, page count flag and previous
 * page ID set by the caller, plus the page and category IDs inherited from BaseTag.
 */
package com.bellelor.lib.entity.client;

public class ProductViewTag extends BaseTag {

    private String productID;
    private String productName;
    private String pageCountFlag;
    private String previousPageID;

    public ProductViewTag(String requestType) {
        super(requestType);
        this.tagType = CoremetricsParams.TAGTYPE_PRODUCTVIEW;
        // Defaults the page count flag to Y, so the pc segment carries Y unless setPageCountFlag
        // changes it.
        this.pageCountFlag = "Y";
    }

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

    @Override
    public String buildTagUrl() {
        StringBuilder result = new StringBuilder();
        result.append(this.buildBasicTagUrl());

        result.append(this.buildParamString(CoremetricsParams.PARAM_PAGE_ID, this.getPageID()));
        result.append(this.buildParamString(CoremetricsParams.PARAM_CATEGORY_ID, this.getCategoryID()));
        result.append(this.buildParamString(CoremetricsParams.PARAM_PRODUCT_ID, productID));
        result.append(this.buildParamString(CoremetricsParams.PARAM_PRODUCT_NAME, productName));
        result.append(this.buildParamString(CoremetricsParams.PARAM_PAGE_COUNT_FLAG, pageCountFlag));
        // The previous page ID is the one optional segment: lp is added only when it is non-null
        // and non-empty.
        if (previousPageID != null && !previousPageID.equals("")) {
            result.append(this.buildParamString(CoremetricsParams.PARAM_PREVIOUS_PAGE_ID, previousPageID));
        }
        // Extra and attribute strings are appended last, with the prefixes pr and pr_a.
        result.append(this.getExtraString(CoremetricsParams.PARAM_PRODUCTVIEW_EXTRA_STRING_PREFIX));
        result.append(this.getAttributeString(CoremetricsParams.PARAM_PRODUCTVIEW_ATTRIBUTES_STRING_PREFIX));

        return result.toString();
    }
}

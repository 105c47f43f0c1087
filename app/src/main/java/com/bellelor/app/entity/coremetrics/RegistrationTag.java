/*
 * Builds a registration tag string from the base part plus the customer parameters "cd", "ct",
 * "sa", "zp" and "em", then the extras keyed "rg". Every setter is optional, and an unset field is
 * passed on to buildParamString as null.
 */
package com.bellelor.app.entity.coremetrics;

import com.bellelor.lib.entity.client.BaseTag;

public class RegistrationTag extends BaseTag {
    private String customerID;
    private String customerCity;
    private String customerState;
    private String customerZip;
    private String customerEmail;

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }

    public void setCustomerState(String customerState) {
        this.customerState = customerState;
    }

    public void setCustomerZip(String customerZip) {
        this.customerZip = customerZip;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public RegistrationTag(String requestType) {
        super(requestType);
        // tagType is assigned after super(requestType), so 2 is the value this class ends up with.
        this.tagType = 2;
    }

    @Override
    public String buildTagUrl() {

        // No field is skipped when it is null or empty, and no attribute string is appended,
        // unlike the product-view tag.
        return buildBasicTagUrl() + buildParamString("cd", customerID) + buildParamString("ct", customerCity)
                + buildParamString("sa", customerState) + buildParamString("zp", customerZip)
                + buildParamString("em", customerEmail) + getExtraString("rg");

    }
}

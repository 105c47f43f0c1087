/*
 * Builds an order tag URL: callers fill the order and customer values through setters, then
 * buildTagUrl appends each one as a key-value segment after the base URL from BaseTag, using the
 * keys in CoremetricsParams. There are no getters, so the values are only read when the URL is
 * built.
 */
package com.bellelor.lib.entity.client;

public class OrderTag extends BaseTag {

    //ordr
    private String orderID;
    /**
     * Amounts are kept as strings, so callers format them before setting them; orderSubtotal is
     * sent under the total order value key.
     */
    private String orderSubtotal;
    private String orderShipping;
    private String customerID;
    private String customerCity;
    private String customerState;
    private String customerZip;
    private String currencyCode;
    private String osk;

    public OrderTag(String requestType) {
        super(requestType);
        // Marks the tag as an order tag, code 3, after the superclass constructor has taken the
        // request type.
        this.tagType = CoremetricsParams.TAGTYPE_ORDER;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderSubtotal(String orderSubtotal) {
        this.orderSubtotal = orderSubtotal;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setOrderShipping(String orderShipping) {
        this.orderShipping = orderShipping;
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

    public void setOsk(String osk) {
        this.osk = osk;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public String buildTagUrl() {
        StringBuilder result = new StringBuilder();
        result.append(this.buildBasicTagUrl());

        result.append(this.buildParamString(CoremetricsParams.PARAM_ORDER_NUMBER, orderID));
        result.append(this.buildParamString(CoremetricsParams.PARAM_SHIPPING_CHARGE, orderShipping));
        result.append(this.buildParamString(CoremetricsParams.PARAM_ORDER_TOTAL_VALUE, orderSubtotal));
        result.append(this.buildParamString(CoremetricsParams.PARAM_CUSTOMER_ID, customerID));
        result.append(this.buildParamString(CoremetricsParams.PARAM_CUSTOMER_CITY, customerCity));
        result.append(this.buildParamString(CoremetricsParams.PARAM_CUSTOMER_STATE, customerState));
        result.append(this.buildParamString(CoremetricsParams.PARAM_CUSTOMER_ZIP, customerZip));
        result.append(this.buildParamString(CoremetricsParams.PARAM_ORDER_OSK, osk));
        // The currency code is the only optional segment here: it is skipped when null or empty,
        // so a currencyCode of "" adds nothing, while "USD" adds the cc segment.
        if (currencyCode != null && !currencyCode.equals("")) {
            result.append(this.buildParamString(CoremetricsParams.PARAM_CURRENCY_CODE, currencyCode));
        }
        // Extra and attribute strings come last, with the order-specific prefixes or and o_a.
        result.append(this.getExtraString(CoremetricsParams.PARAM_ORDER_EXTRA_STRING_PREFIX));
        result.append(this.getAttributeString(CoremetricsParams.PARAM_ORDER_ATTRIBUTES_STRING_PREFIX));

        return result.toString();
    }
}

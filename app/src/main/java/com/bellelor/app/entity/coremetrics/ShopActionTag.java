/*
 * Builds the shop-action tag URL (tag type 4) by appending product, price and category params to
 * the shared BaseTag prefix, plus order details when the action type is "9". Extras go out as sx1,
 * sx2 and so on, and attributes as s_a1, s_a2 and so on. A currency code is always sent, with a
 * fixed default when none was set.
 */
package com.bellelor.app.entity.coremetrics;

public class ShopActionTag extends BaseTag {
    private String productID;
    private String productName;
    private int unitQuantity;
    private String basePrice;
    private String currencyCode;
    private String orderNumber;
    private String totalOrderValue;
    private String customerID;
    private String actionType;

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUnitQuantity(int unitQuantity) {
        this.unitQuantity = unitQuantity;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setTotalOrderValue(String totalOrderValue) {
        this.totalOrderValue = totalOrderValue;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    /**
     * actionType must be non-null, because buildTagUrl calls equals on it.
     */
    public ShopActionTag(String requestType, String actionType) {
        super(requestType);
        this.tagType = 4;
        this.actionType = actionType;
    }

    @Override
    public String buildTagUrl() {

        StringBuilder result = new StringBuilder();
        result.append(buildBasicTagUrl());
        result.append(buildParamString("at", actionType));
        result.append(buildParamString("pr", productID));
        result.append(buildParamString("pm", productName));
        // The quantity is always sent; when it was never set it goes out as qt=0.
        result.append(buildParamString("qt", "" + unitQuantity));
        result.append(buildParamString("bp", basePrice));

        if (getCategoryID() != null && !getCategoryID().equals("")) {
            result.append(buildParamString("cg", getCategoryID()));
        }

        if (currencyCode != null && !currencyCode.equals("")) {
            result.append(buildParamString("cc", currencyCode));
        }

        // Only action type "9" carries on, tr and cd; buildParamString drops any of them that is
        // null.
        if (actionType.equals("9")) {
            result.append(buildParamString("on", orderNumber));
            result.append(buildParamString("tr", totalOrderValue));
            result.append(buildParamString("cd", customerID));
        }

        result.append(getExtraString("sx")); // extra params
        result.append(getAttributeString("s_a"));
        // The default cc is appended last, after extras and attributes, whereas an explicit cc
        // comes right after cg.
        if (currencyCode == null || currencyCode.equals("")) {
            result.append(buildParamString("cc", "\uFFE5"));
        }
        return result.toString();

    }
}

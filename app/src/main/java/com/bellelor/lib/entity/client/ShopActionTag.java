/*
 * Coremetrics shop-action tag. The constructor lets BaseTag pick the request server and then fixes
 * the tag type and action type. Setters fill in product and order data, and buildTagUrl, called
 * when the tag is sent, appends that data after the basic parameters.
 */
package com.bellelor.lib.entity.client;

public class ShopActionTag extends BaseTag {
    //shop
    private String actionType;
    private String productID;
    private String productName;
    private int unitQuantity;
    private String basePrice;
    private String currencyCode;
    private String orderNumber;
    private String totalOrderValue;
    private String customerID;

    /**
     * actype must not be null, because buildTagUrl calls equals on it.
     */
    public ShopActionTag(String requestType, String actype) {
        super(requestType);
        this.tagType = CoremetricsParams.TAGTYPE_SHOPACTION;
        this.actionType = actype;
    }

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

    @Override
    public String buildTagUrl() {
        StringBuilder result = new StringBuilder();
        result.append(this.buildBasicTagUrl());

        result.append(this.buildParamString(CoremetricsParams.PARAM_SHOP_ACTION_TYPE, actionType));
        result.append(this.buildParamString(CoremetricsParams.PARAM_PRODUCT_ID, productID));
        result.append(this.buildParamString(CoremetricsParams.PARAM_PRODUCT_NAME, productName));
        // unitQuantity is always sent, as 0 when it was never set. productID, productName and
        // basePrice are dropped when null, because buildParamString swallows the encoding failure.
        result.append(this.buildParamString(CoremetricsParams.PARAM_SHOP_UNIT_QUANTITY, unitQuantity + ""));
        result.append(this.buildParamString(CoremetricsParams.PARAM_BASE_PRICE, basePrice));
        if (this.getCategoryID() != null && !this.getCategoryID().equals("")) {
            result.append(this.buildParamString(CoremetricsParams.PARAM_CATEGORY_ID, this.getCategoryID()));
        }
        if (currencyCode != null && !currencyCode.equals("")) {
            result.append(this.buildParamString(CoremetricsParams.PARAM_CURRENCY_CODE, currencyCode));
        }
        // Only action type "9" adds the order number, the order total and the customer id.
        if (actionType.equals("9")) {
            result.append(this.buildParamString(CoremetricsParams.PARAM_ORDER_NUMBER, orderNumber));
            result.append(this.buildParamString(CoremetricsParams.PARAM_ORDER_TOTAL_VALUE, totalOrderValue));
            result.append(this.buildParamString(CoremetricsParams.PARAM_CUSTOMER_ID, customerID));
        }

        // buildBasicTagUrl has already run at this point, so a non-empty serverName has already
        // replaced extraString.
        result.append(this.getExtraString(CoremetricsParams.PARAM_SHOP_EXTRA_STRING_PREFIX));
        result.append(this.getAttributeString(CoremetricsParams.PARAM_SHOP_ATTRIBUTES_STRING_PREFIX));

        //cm默认参数cc=￥,目前只支持中国人民币
        if (currencyCode == null || currencyCode.equals("")) {
            // The default currency is appended last and only when none was set, so the currency
            // parameter appears exactly once either way.
            result.append(this.buildParamString(CoremetricsParams.PARAM_CURRENCY_CODE, "￥"));
        }

        return result.toString();
    }
}

/*
 * Builds an order tracking URL from BaseTag's base URL, followed by order and customer parameters,
 * an optional currency, extras under or and attributes under o_a. Every value is a string set by
 * the caller beforehand, and amounts are appended exactly as given. The constructor sets tagType
 * to 3.
 */
package com.bellelor.app.entity.coremetrics;

public class OrderTag extends BaseTag {
	private String orderID;
	private String orderShipping;
	private String orderSubtotal;
	private String customerID;
	private String customerCity;
	private String customerState;
	private String customerZip;
	private String osk;
	private String currencyCode;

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

	public OrderTag(String requestType) {
		super(requestType);
		this.tagType = 3;
	}

	@Override
	public String buildTagUrl() {
		StringBuilder result = new StringBuilder();
		result.append(this.buildBasicTagUrl());
		// These eight pairs are appended unconditionally and in this order, whether or not their
		// setters were called.
		result.append(buildParamString("on", this.orderID));
		result.append(buildParamString("sg", this.orderShipping));
		result.append(buildParamString("tr", this.orderSubtotal));
		result.append(buildParamString("cd", this.customerID));
		result.append(buildParamString("ct", this.customerCity));
		result.append(buildParamString("sa", this.customerState));
		result.append(buildParamString("zp", this.customerZip));
		result.append(buildParamString("osk", this.osk));

		// cc is the only optional parameter here. A null or empty currency leaves it out, so "USD"
		// adds cc while "" adds nothing.
		if (this.currencyCode != null && !this.currencyCode.equals("")) {
			result.append(buildParamString("cc", this.currencyCode));
		}

		// Extras are appended before attributes, the same order PageViewTag uses.
		String extraName = "or";
		result.append(this.getExtraString(extraName));
		String attributeName = "o_a";
		result.append(this.getAttributeString(attributeName));
		return result.toString();
	}
}

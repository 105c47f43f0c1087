/*
 * Extends ProductBasicInfos with three int fields that Gson reads from "CustomerID",
 * "CompanyProduct" and "Operation". The product fields are inherited from the parent. The meaning
 * of the int codes is not defined here, and absent keys leave 0.
 */
package com.bellelor.app.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.product.ProductBasicInfos;

public class ProductNotifyInfo extends ProductBasicInfos {
	private static final long serialVersionUID = -1436689448185330804L;
	
	/**
	 * customerID is an int here, while CustomerInfos keeps its ID as a string.
	 */
	@SerializedName("CustomerID")
	private int customerID;
	@SerializedName("CompanyProduct")
	private int companyProduct;
	@SerializedName("Operation")
	private int operation;
	public int getCustomerID() {
		return customerID;
	}
	public void setCustomerID(int customerID) {
		this.customerID = customerID;
	}
	public int getCompanyProduct() {
		return companyProduct;
	}
	public void setCompanyProduct(int companyProduct) {
		this.companyProduct = companyProduct;
	}
	public int getOperation() {
		return operation;
	}
	public void setOperation(int operation) {
		this.operation = operation;
	}
}

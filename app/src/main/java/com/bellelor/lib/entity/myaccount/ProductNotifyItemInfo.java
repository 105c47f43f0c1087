/*
 * Describes one stock-reminder entry: it adds a customer ID, a company-product code and an
 * operation code to the product data of ProductBasicInfo, each read as an int from the JSON key
 * named in its annotation.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.ProductBasicInfo;

/**
 * 爱临近实体类
 */
public class ProductNotifyItemInfo extends ProductBasicInfo {

    private static final long serialVersionUID = 2811680921025167115L;

    /**
     * Values for the Operation field; 0 and 1 match the meanings its comment gives, and an absent
     * "Operation" key leaves the field at 0.
     */
    public static final int OPERATION_OUTOFSTOCK = 0;
    public static final int OPERATION_INSTOCK = 1;

    /**
     * Candidate values for CompanyProduct; no code in this class checks that the field holds one
     * of them.
     */
    public static final int COMPANY_TYPE_NEWEGG = 0;
    public static final int COMPANY_TYPE_AZ = 1;

    /**
     * 客户ID
     */
    @SerializedName("CustomerID")
    private int CustomerID;

    /**
     * 公司产品类别
     */
    @SerializedName("CompanyProduct")
    private int CompanyProduct;

    /**
     * 操作 0为缺货提醒取消，1为到货提醒
     */
    @SerializedName("Operation")
    private int Operation;

    public void setCustomerID(int customerID) {
        this.CustomerID = customerID;
    }

    public int getCustomerID() {
        return this.CustomerID;
    }

    public void setCompanyProduct(int companyProduct) {
        this.CompanyProduct = companyProduct;
    }

    public int getCompanyProduct() {
        return this.CompanyProduct;
    }

    public void setOperation(int operation) {
        this.Operation = operation;
    }

    public int getOperation() {
        return this.Operation;
    }

}

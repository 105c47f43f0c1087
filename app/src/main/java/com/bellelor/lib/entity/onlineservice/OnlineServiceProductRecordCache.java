/*
 * Keeps a customer email together with a product code and an email number, all Strings, as a
 * Serializable record with no JSON annotations. It mirrors OnlineServiceOrderRecordCache, with the
 * String product code in place of the int order number.
 */
package com.bellelor.lib.entity.onlineservice;

import java.io.Serializable;

public class OnlineServiceProductRecordCache implements Serializable{
    private static final long serialVersionUID = -1932177741583353535L;
    private String mCustomerEmail;
    //商品编号
    private String mProductCode;
    //邮件号
    private String mEmailNumber;
    
    public String getCustomerEmail() {
        return mCustomerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        mCustomerEmail = customerEmail;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public void setProductCode(String productCode) {
        mProductCode = productCode;
    }

    public String getEmailNumber() {
        return mEmailNumber;
    }

    public void setEmailNumber(String emailNumber) {
        mEmailNumber = emailNumber;
    }
}

/*
 * Keeps a customer email together with an order number and an email number, as a Serializable
 * record with no JSON annotations. The order number is an int and the email number is a String;
 * the setters store values unchanged.
 */
package com.bellelor.lib.entity.onlineservice;

import java.io.Serializable;

public class OnlineServiceOrderRecordCache implements Serializable{
    private static final long serialVersionUID = 491101080064064896L;
    private String mCustomerEmail;
    //订单号
    private int mSONumber;
    //邮件号
    private String mEmailNumber;
    
    public String getCustomerEmail() {
        return mCustomerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        mCustomerEmail = customerEmail;
    }

    public int getSONumber() {
        return mSONumber;
    }

    public void setSONumber(int soNumber) {
        mSONumber = soNumber;
    }
    
    public String getEmailNumber() {
        return mEmailNumber;
    }

    public void setEmailNumber(String emailNumber) {
        mEmailNumber = emailNumber;
    }
}

/*
 * Wraps a login reply parsed by Gson: the "Customer" object becomes a CustomerInfos and
 * "LoginStatus" becomes an int. The status codes are not interpreted here, and a missing key
 * leaves loginStatus at 0.
 */
package com.bellelor.app.entity.customer;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class LoginResultInfos extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @SerializedName("Customer")
    private CustomerInfos customerInfo;
    @SerializedName("LoginStatus")
    private int loginStatus;

    public CustomerInfos getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfos customerInfo) {
        this.customerInfo = customerInfo;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }
}

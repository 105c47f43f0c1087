/*
 * Request body asking for one customer's emails newer than a start time. The start date goes out
 * as the raw string set here, with no formatting or check in this class.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewEmailInfoRequestData implements Serializable {
    private static final long serialVersionUID = -1442320338221643250L;

    /** 客户id号 */
    @SerializedName("CustomerID")
    private String mCustomerID;

    /** 检查新邮件的起始时间 */
    @SerializedName("StartDate")
    private String mStartDate;

    public String getCustomerID() {
        return mCustomerID;
    }

    public void setCustomerID(String customerID) {
        this.mCustomerID = customerID;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        this.mStartDate = startDate;
    }
}

/*
 * Pairs a customer number string with an int timestamp and implements Serializable. It has no
 * SerializedName annotations, so Gson would use the raw field names as keys.
 */
package com.bellelor.lib.entity.onlineservice;

import java.io.Serializable;

public class OnlineServiceAlarmCache implements Serializable{
    private static final long serialVersionUID = 8645063816513842381L;
    private String mCustomerNumber;
    //时间戳
    private int mLastTimeInterval;
    
    public String getCustomerNumber() {
        return mCustomerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        mCustomerNumber = customerNumber;
    }
    
    public int getLastTimeInterval() {
        return mLastTimeInterval;
    }

    public void setLastTimeInterval(int lastTimeInterval) {
        mLastTimeInterval = lastTimeInterval;
    }
}

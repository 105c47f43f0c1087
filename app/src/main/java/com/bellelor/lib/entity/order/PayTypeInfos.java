/*
 * Describes one payment option with two int codes, PayTypeId and PayType, and a name from
 * PayMentName, each mapped by Gson. A missing numeric key leaves its field at 0, and the accessors
 * add no checks.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class PayTypeInfos extends BaseEntity {
    
    private static final long serialVersionUID = 1L;
    @SerializedName("PayTypeId")
    private int payTypeId;

    @SerializedName("PayMentName")
    private String payMentName;

    @SerializedName("PayType")
    private int payType;

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPayMentName() {
        return payMentName;
    }

    public void setPayMentName(String payMentName) {
        this.payMentName = payMentName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}

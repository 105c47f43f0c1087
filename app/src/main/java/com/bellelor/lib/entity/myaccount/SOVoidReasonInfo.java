/*
 * Gson-mapped void reason with an id and a description. Its accessors are named getReasonID and
 * getReasonDescription, not after the fields, and unlike most entities here it is not
 * Serializable.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

/**
 * 订单作废原因信息
 */
public class SOVoidReasonInfo {

    /**
     * 原因ID
     */
    @SerializedName("ID")
    private int mID;

    /**
     * 原因描述
     */
    @SerializedName("Description")
    private String mDescription;

    /**
     * Returns 0 when the JSON had no ID key.
     */
    public int getReasonID() {
        return mID;
    }

    public void setReasonID(int ID) {
        this.mID = ID;
    }

    public String getReasonDescription() {
        return mDescription;
    }

    public void setReasonDescription(String description) {
        this.mDescription = description;
    }
}

/*
 * Describes one scheduled push message: an id, a seconds-until-start count and the message text,
 * each read from its SerializedName key. All fields are plain values with no checks.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIPushInfo implements Serializable {
    private static final long serialVersionUID = 797132409451584977L;

    @SerializedName("PushInfoID")
    private int mPushInfoID;

    /**
     * Stored as an int of seconds as received; a negative or zero value is kept unchanged.
     */
    @SerializedName("BeginLeftSecond")
    private int mBeginLeftSecond;

    @SerializedName("PushMsg")
    private String mPushMsg;

    public int getPushInfoID() {
        return mPushInfoID;
    }

    public void setPushInfoID(int mPushInfoID) {
        this.mPushInfoID = mPushInfoID;
    }

    public int getBeginLeftSecond() {
        return mBeginLeftSecond;
    }

    public void setBeginLeftSecond(int mBeginLeftSecond) {
        this.mBeginLeftSecond = mBeginLeftSecond;
    }

    public String getPushMsg() {
        return mPushMsg;
    }

    public void setPushMsg(String mPushMsg) {
        this.mPushMsg = mPushMsg;
    }

}

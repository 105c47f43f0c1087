/*
 * Carries the outcome of a registration request as one int that Gson reads from the "LoginStatus"
 * key, to be compared with the two constants.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

/**
 * 注册结果
 */
public class RegisterResultInfo {

    /**
     * 注册失败
     */
    public static final int REGISTER_FAILURE = 0;

    /**
     * 注册成功
     */
    public static final int REGISTER_SUCCESS = 1;

    /**
     * 注册状态
     */
    @SerializedName("LoginStatus")
    private int mStatus;

    /**
     * A missing key leaves 0, which reads as REGISTER_FAILURE.
     */
    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

}

/*
 * Adds a message string, read from the MsgInfo key, to the fields inherited from CommonResultInfo
 * for a lottery response.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.CommonResultInfo;

public class UILotteryResponseData extends CommonResultInfo {
    private static final long serialVersionUID = -8136031613926394346L;

    @SerializedName("MsgInfo")
    private String            mMsgInfo;

    public String getMsgInfo() {
        return mMsgInfo;
    }

    public void setMsgInfo(String mMsgInfo) {
        this.mMsgInfo = mMsgInfo;
    }

}

/*
 * Serializable result pairing an integer status with a UIWeiXinResult, set and read through plain
 * accessors.
 */
package com.bellelor.lib.entity.checkout;

import java.io.Serializable;

public class WeiXinPayOutputEntity implements Serializable {

    private static final long serialVersionUID = 2225814228906548857L;

    /**
     * The field is named with a capital Status, so the setter assigns it directly without needing
     * this.
     */
    @com.google.gson.annotations.SerializedName("Status")
    private int Status;

    @com.google.gson.annotations.SerializedName("WeiXinResult")
    private UIWeiXinResult weiXinResult;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public UIWeiXinResult getWeiXinResult() {
        return weiXinResult;
    }

    public void setWeiXinResult(UIWeiXinResult weiXinResult) {
        this.weiXinResult = weiXinResult;
    }
}

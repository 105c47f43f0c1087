/*
 * Wraps one batch of push messages: Gson fills PushInfoList with UIMessageInfo objects and
 * PushDate with the date string as sent. Both stay null when their keys are absent, and the
 * getters return the stored list itself rather than a copy.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UIMessageResult implements Serializable {

    private static final long serialVersionUID = -6245952354122838730L;

    @SerializedName("PushInfoList")
    private List<UIMessageInfo> pushInfoList;
    
    @SerializedName("PushDate")
    private String pushDate;

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public List<UIMessageInfo> getPushInfoList() {
        return pushInfoList;
    }

    public void setPushInfoList(List<UIMessageInfo> pushInfoList) {
        this.pushInfoList = pushInfoList;
    }

}

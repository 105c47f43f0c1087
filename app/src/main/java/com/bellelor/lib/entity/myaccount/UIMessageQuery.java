/*
 * Carries the single MessageTypes value of a message query as a Gson-mapped, Serializable String;
 * the setter stores the value unchanged and nothing here checks its format.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIMessageQuery implements Serializable {
    private static final long serialVersionUID = 721809448184195360L;

    @SerializedName("MessageTypes")
    private String messageTypes;// 消息类型

    public String getMessageTypes() {
        return messageTypes;
    }

    public void setMessageTypes(String messageTypes) {
        this.messageTypes = messageTypes;
    }
}

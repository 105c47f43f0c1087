package com.bellelor.lib.entity.client;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 类型名称：CustomerNotice
 * </p>
 */
public class CustomerNotice implements Serializable {

    private static final long serialVersionUID = -5917353056017982241L;

    @SerializedName(value = "BaiduPushUserID")
    private String baiduPushUserID;

    @SerializedName(value = "MessageTag")
    private String messageTag;

    @SerializedName(value = "TagName")
    private String tagName;

    @SerializedName(value = "IsReceive")
    private boolean isRecevive;

    /**
     * @return the baiduPushUserID
     */
    public String getBaiduPushUserID() {
        return baiduPushUserID;
    }

    /**
     * @param baiduPushUserID
     *            the baiduPushUserID to set
     */
    public void setBaiduPushUserID(String baiduPushUserID) {
        this.baiduPushUserID = baiduPushUserID;
    }

    /**
     * @return the messageTag
     */
    public String getMessageTag() {
        return messageTag;
    }

    /**
     * @param messageTag
     *            the messageTag to set
     */
    public void setMessageTag(String messageTag) {
        this.messageTag = messageTag;
    }

    /**
     * @return the tagName
     */
    public String getTagName() {
        return tagName;
    }

    /**
     * @param tagName
     *            the tagName to set
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * @return the isRecevive
     */
    public boolean isRecevive() {
        return isRecevive;
    }

    /**
     * @param isRecevive
     *            the isRecevive to set
     */
    public void setRecevive(boolean isRecevive) {
        this.isRecevive = isRecevive;
    }

}

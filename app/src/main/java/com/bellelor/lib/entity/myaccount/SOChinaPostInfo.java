/*
 * Holds postal tracking details read from JSON: address, display name, phone, description, a track
 * count and the tracking number string. All are kept as text and exposed through plain getters and
 * setters.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

/**
 * 中邮跟踪信息
 */
public class SOChinaPostInfo {

    /**
     * 地址
     */
    @SerializedName("Address")
    private String mAddress;

    /**
     * 显示名称
     */
    @SerializedName("DisplayName")
    private String mDisplayName;

    /**
     * 电话号码
     */
    @SerializedName("Phone")
    private String mPhone;

    /**
     * 描述
     */
    @SerializedName("Description")
    private String mDescription;

    /**
     * 跟踪数量
     */
    @SerializedName("trackCount")
    private String mTrackCount;

    /**
     * 单号
     */
    @SerializedName("TrackNumberString")
    private String mTrackNumberString;

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * Kept as a String, so callers must parse it before using it as a number. Gson matches the key
     * "trackCount" case-sensitively, and unlike the other keys it starts in lower case.
     */
    public String getTrackCount() {
        return mTrackCount;
    }

    public void setTrackCount(String trackCount) {
        this.mTrackCount = trackCount;
    }

    /**
     * Returns the tracking number text unchanged; null if the response lacked "TrackNumberString".
     */
    public String getTrackNumberString() {
        return mTrackNumberString;
    }

    public void setTrackNumberString(String trackNumberString) {
        this.mTrackNumberString = trackNumberString;
    }

}

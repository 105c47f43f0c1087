/*
 * Holds version details for a device type, decoded by Gson from the keys DeviceName,
 * ClientVersion, AppStoreURL, Description, AvailableVersions and CategoryIconLink, and carried
 * inside ClientConfiguration under its DeviceVersion key. Every value is stored as a plain string
 * or string list with no parsing or checks, so comparing versions or opening the store link is up
 * to callers. Unlike several sibling entities, the class does not implement Serializable.
 */
package com.bellelor.lib.entity.client;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 
 * 设备信息版本
 * 
 */
public class DeviceVersion {
    @SerializedName(value = "DeviceName")
    private String mDeviceName;

    @SerializedName(value = "ClientVersion")
    private String mClientVersion;

    /**
     * Kept as a raw string; nothing here checks that it is a well-formed URL.
     */
    @SerializedName(value = "AppStoreURL")
    private String mAppStoreURL;

    @SerializedName(value = "Description")
    private String mDescription;

    /**
     * The setter stores the caller's list and the getter returns it directly, so later changes to
     * that list are visible here.
     */
    @SerializedName(value = "AvailableVersions")
    private List<String> mAvailableVersions;

    public DeviceVersion() {
    }

    /**
     * Being static, Gson skips it by default, and its value is not the JSON key CategoryIconLink
     * that the field below is mapped from.
     */
    public static final String CATEGORY_ICON_LINK = "category_icon_link";
    @SerializedName(value = "CategoryIconLink")
    private String mCategoryIconLink;

    /**
     * @return the deviceName
     */
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * @param deviceName
     *            the deviceName to set
     */
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    /**
     * @return the clientVersion
     */
    public String getClientVersion() {
        return mClientVersion;
    }

    /**
     * @param clientVersion
     *            the clientVersion to set
     */
    public void setClientVersion(String clientVersion) {
        this.mClientVersion = clientVersion;
    }

    /**
     * @return the appStoreURL
     */
    public String getAppStoreURL() {
        return mAppStoreURL;
    }

    /**
     * @param appStoreURL
     *            the appStoreURL to set
     */
    public void setAppStoreURL(String appStoreURL) {
        this.mAppStoreURL = appStoreURL;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.mDescription = description;
    }

    public List<String> getAvailableVersions() {
        return mAvailableVersions;
    }

    public void setAvailableVersions(List<String> mAvailableVersions) {
        this.mAvailableVersions = mAvailableVersions;
    }

    public void setCategoryIconLink(String categoryIconLink) {
        this.mCategoryIconLink = categoryIconLink;
    }

    public String getCategoryIconLink() {
        return mCategoryIconLink;
    }
}

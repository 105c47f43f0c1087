/*
 * Holds the client version data from a JSON response: fastjson's JSONField names map the keys
 * ClientVersion, AppStoreURL, Description and AvailableVersions onto the four fields. Keep keeps
 * the class and its members from being stripped or renamed by code shrinking, so those mappings
 * still work in a shrunk build.
 */
package com.bellelor.ec.upgrade;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 配置接口返回的客户端版本信息
 */
@Keep
public class VersionBean {

    @JSONField(name = "ClientVersion")
    private String clientVersion;
    @JSONField(name = "AppStoreURL")
    private String appStoreURL;
    @JSONField(name = "Description")
    private String description;
    /**
     * When a key is missing from the JSON, its field stays null, so callers of the getters have to
     * allow for null.
     */
    @JSONField(name = "AvailableVersions")
    private List<String> availableVersions;

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getAppStoreURL() {
        return appStoreURL;
    }

    public void setAppStoreURL(String appStoreURL) {
        this.appStoreURL = appStoreURL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getAvailableVersions() {
        return availableVersions;
    }

    public void setAvailableVersions(List<String> availableVersions) {
        this.availableVersions = availableVersions;
    }
}

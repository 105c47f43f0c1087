/*
 * Top-level configuration bundle that Gson maps from a JSON object with WebSiteCommon,
 * DeviceVersion, PaySec and Coremetrics keys, each into its own nested type. Any key missing from
 * the JSON leaves its field null.
 */
package com.bellelor.lib.entity.client;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientConfiguration {
    public ClientConfiguration() {
    }

    @SerializedName(value = "WebSiteCommon")
    private WebSiteCommon mWebSiteCommon;

    @SerializedName(value = "DeviceVersion")
    private DeviceVersion mDeviceVersion;

    /**
     * Maps a JSON array, and the getter hands back this list itself rather than a copy.
     */
    @SerializedName(value = "PaySec")
    private List<PaySec> mPaySec;

    /**
     * @return the webSiteCommon
     */
    public WebSiteCommon getWebSiteCommon() {
        return mWebSiteCommon;
    }

    /**
     * @param webSiteCommon
     *            the webSiteCommon to set
     */
    public void setWebSiteCommon(WebSiteCommon webSiteCommon) {
        this.mWebSiteCommon = webSiteCommon;
    }

    /**
     * @return the deviceVersion
     */
    public DeviceVersion getDeviceVersion() {
        return mDeviceVersion;
    }

    /**
     * @param deviceVersion
     *            the deviceVersion to set
     */
    public void setDeviceVersion(DeviceVersion deviceVersion) {
        this.mDeviceVersion = deviceVersion;
    }

    /**
     * @return the paySec
     */
    public List<PaySec> getPaySec() {
        return mPaySec;
    }

    /**
     * @param paySec
     *            the paySec to set
     */
    public void setPaySec(List<PaySec> paySec) {
        this.mPaySec = paySec;
    }

    /**
     * No setter exists for this field, so only Gson fills it, through reflection, and the getter
     * returns null until that happens.
     */
    @SerializedName(value = "Coremetrics")
    private Coremetrics mCoremetrics;

    public Coremetrics getCoremetrics() {
        return mCoremetrics;
    }
}

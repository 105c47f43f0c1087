package com.bellelor.lib.entity.client;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaiduPushUserInfo implements Serializable {

    private static final long serialVersionUID = 6912962980880978614L;

    @SerializedName(value = "BaiduPushUserID")
    private String baiduPushUserID;

    @SerializedName(value = "BaiduPushChannelID")
    private String baiduPushChannelID;

    @SerializedName(value = "BaiduPushAppID")
    private String baiduPushAppID;

    @SerializedName(value = "City")
    private String city;

    @SerializedName(value = "AppType")
    private int appType;

    @SerializedName(value = "DeviceID")
    private String deviceID;

    @SerializedName(value = "CustomerID")
    private String customerNumber;

    @SerializedName(value = "IsReceiveMessage")
    private String isReceiveMessage;

    @SerializedName(value = "IsNightNotDisturbMode")
    private String isNightNotDisturbMode;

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
     * @return the baiduPushChannelID
     */
    public String getBaiduPushChannelID() {
        return baiduPushChannelID;
    }

    /**
     * @param baiduPushChannelID
     *            the baiduPushChannelID to set
     */
    public void setBaiduPushChannelID(String baiduPushChannelID) {
        this.baiduPushChannelID = baiduPushChannelID;
    }

    /**
     * @return the baiduPushAppID
     */
    public String getBaiduPushAppID() {
        return baiduPushAppID;
    }

    /**
     * @param baiduPushAppID
     *            the baiduPushAppID to set
     */
    public void setBaiduPushAppID(String baiduPushAppID) {
        this.baiduPushAppID = baiduPushAppID;
    }

    /**
     * @return the city
     */
    public String getCity() {
        return city;
    }

    /**
     * @param city
     *            the city to set
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return the appType
     */
    public int getAppType() {
        return appType;
    }

    /**
     * @param appType
     *            the appType to set
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * @return the deviceID
     */
    public String getDeviceID() {
        return deviceID;
    }

    /**
     * @param deviceID
     *            the deviceID to set
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * @return the customerNumber
     */
    public String getCustomerNumber() {
        return customerNumber;
    }

    /**
     * @param customerNumber
     *            the customerNumber to set
     */
    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    /**
     * @return the isReceiveMessage
     */
    public String getIsReceiveMessage() {
        return isReceiveMessage;
    }

    /**
     * @param isReceiveMessage
     *            the isReceiveMessage to set
     */
    public void setIsReceiveMessage(String isReceiveMessage) {
        this.isReceiveMessage = isReceiveMessage;
    }

    /**
     * @return the isNightNotDisturbMode
     */
    public String getIsNightNotDisturbMode() {
        return isNightNotDisturbMode;
    }

    /**
     * @param isNightNotDisturbMode
     *            the isNightNotDisturbMode to set
     */
    public void setIsNightNotDisturbMode(String isNightNotDisturbMode) {
        this.isNightNotDisturbMode = isNightNotDisturbMode;
    }

}

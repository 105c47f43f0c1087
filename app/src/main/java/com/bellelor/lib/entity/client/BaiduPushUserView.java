/*
 * Pairs a push-registration record with a list of per-tag notice settings, read by Gson from the
 * JSON keys BaiduPushUserInfo and CustomerNoticeList. Either field stays null when the JSON lacks
 * its key.
 */
package com.bellelor.lib.entity.client;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaiduPushUserView implements Serializable {

    private static final long serialVersionUID = -4898085551333879072L;

    @SerializedName(value = "BaiduPushUserInfo")
    private BaiduPushUserInfo baiduPushUserInfo;

    /**
     * The getter returns this same list object and the setter stores the caller's list as is, with
     * no copy in either direction, so edits made through one side show up on the other.
     */
    @SerializedName(value = "CustomerNoticeList")
    private List<CustomerNotice> customerNoticeList;

    /**
     * @return the baiduPushUserInfo
     */
    public BaiduPushUserInfo getBaiduPushUserInfo() {
        return baiduPushUserInfo;
    }

    /**
     * @param baiduPushUserInfo
     *            the baiduPushUserInfo to set
     */
    public void setBaiduPushUserInfo(BaiduPushUserInfo baiduPushUserInfo) {
        this.baiduPushUserInfo = baiduPushUserInfo;
    }

    /**
     * @return the customerNoticeList
     */
    public List<CustomerNotice> getCustomerNoticeList() {
        return customerNoticeList;
    }

    /**
     * @param customerNoticeList
     *            the customerNoticeList to set
     */
    public void setCustomerNoticeList(List<CustomerNotice> customerNoticeList) {
        this.customerNoticeList = customerNoticeList;
    }

}

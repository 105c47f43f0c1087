/*
 * Groups the push messages of one sale: the sale id, the sale name and a list of UIPushInfo
 * entries, each read from its SerializedName key. The list is returned as stored, and is null
 * until set or deserialized.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UISalePushData implements Serializable {
    private static final long serialVersionUID = 4088170926305458841L;

    @SerializedName("SaleSysno")
    private String mSaleSysno;

    @SerializedName("SaleName")
    private String mSaleName;

    /**
     * Order of the entries is whatever the JSON array gives; this class does not sort or filter
     * them.
     */
    @SerializedName("PushInfoList")
    private List<UIPushInfo> mPushInfoList;

    public String getSaleSysno() {
        return mSaleSysno;
    }

    public void setSaleSysno(String mSaleSysno) {
        this.mSaleSysno = mSaleSysno;
    }

    public String getSaleName() {
        return mSaleName;
    }

    public void setSaleName(String mSaleName) {
        this.mSaleName = mSaleName;
    }

    public List<UIPushInfo> getPushInfoList() {
        return mPushInfoList;
    }

    public void setPushInfoList(List<UIPushInfo> mPushInfoList) {
        this.mPushInfoList = mPushInfoList;
    }

}

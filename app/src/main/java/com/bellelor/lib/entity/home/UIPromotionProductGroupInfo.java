/*
 * Describes one promotion group: its number, name, group action flag and the list of
 * UIGroupProductInfo entries. It also keeps a last-update timestamp for the UI that has no JSON
 * key, so it is only set through setLastUpdateTime. isShowRefresh reads the group action to decide
 * whether the group asks for a refresh.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UIPromotionProductGroupInfo implements Serializable {
    private static final long serialVersionUID = -1293444904908103399L;

    /**
     * Group action codes matching the GroupAction values 0 and 1 described on the field below.
     */
    private static final int GROUP_ACTION_NORMAL = 0;

    private static final int GROUP_ACTION_NEEDREFRESH = 1;

    /**
     * 界面用的最后批量刷新时间戳
     */
    private long mLastUpdateTime;

    @SerializedName("GroupNo")
    private int mGroupNo;

    @SerializedName("GroupName")
    private String mGroupName;

    /**
     * 分组的动作 0-正常 1-需要刷新
     */
    @SerializedName("GroupAction")
    private int mGroupAction;


    @SerializedName("GroupProductList")
    private List<UIGroupProductInfo> mGroupProductList;

    /**
     * Stays 0 until the UI sets a timestamp, since no JSON key fills it.
     */
    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(long mInitTime) {
        this.mLastUpdateTime = mInitTime;
    }


    public int getGroupNo() {
        return mGroupNo;
    }

    public void setGroupNo(int mGroupNo) {
        this.mGroupNo = mGroupNo;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }


    public List<UIGroupProductInfo> getGroupProductList() {
        return mGroupProductList;
    }

    public void setGroupProductList(List<UIGroupProductInfo> mGroupProductList) {
        this.mGroupProductList = mGroupProductList;
    }

    /**
     * True only for action 1; 0 and any other value, including a missing key that leaves the field
     * at 0, give false.
     */
    public boolean isShowRefresh() {
        return mGroupAction == GROUP_ACTION_NEEDREFRESH;
    }

}

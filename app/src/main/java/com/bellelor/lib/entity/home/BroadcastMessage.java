/*
 * Holds one broadcast message shown on a home or product page, read from the JSON keys in the
 * SerializedName annotations. Two getters shape data for display: getNickName masks the stored
 * nickname and getAction turns mActionType into a Chinese action label. getActionTarget and
 * getNickName never return null, while the other String getters return the raw field, which may be
 * null.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BroadcastMessage implements Serializable {

    private static final long serialVersionUID = 1984351497065425215L;

    /**
     * Values expected in mPageType; nothing in this class branches on them.
     */
    public static final int BROADCAST_MESSAGE_PAGE_TYPE_HOME = 1;

    public static final int BROADCAST_MESSAGE_PAGE_TYPE_PRODUCT = 2;

    /**
     * Action-type values read by getAction below; any other value falls back to the like label.
     */
    public static final int BROADCAST_MESSAGE_ACTION_TYPE_FAV = 1;

    public static final int BROADCAST_MESSAGE_ACTION_TYPE_LIKE = 2;

    public static final int BROADCAST_MESSAGE_ACTION_TYPE_SHARE = 3;

    public static final int BROADCAST_MESSAGE_ACTION_TYPE_BUY = 4;

    @SerializedName("Content")
    private String mContent;

    @SerializedName("Time")
    private String mTime;

    @SerializedName("PageType")
    private int mPageType;

    @SerializedName("PageId")
    private String mPageId;

    @SerializedName("NickName")
    private String mNickName;

    @SerializedName("ActionType")
    private int mActionType;

    @SerializedName("ActionTarget")
    private String mActionTarget;

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public int getPageType() {
        return mPageType;
    }

    public void setPageType(int mPageType) {
        this.mPageType = mPageType;
    }

    public String getPageId() {
        return mPageId;
    }

    public void setPageId(String mPageId) {
        this.mPageId = mPageId;
    }

    /**
     * Masks the middle of the name by its length. For example "abcdefgh" (8) gives "ab***gh",
     * "abcdef" (6) gives "ab**ef", "abcde" gives "a**de", "abcd" gives "a**d" and "abc" gives
     * "a*c". Names of length 0 to 2 come back unchanged, and null gives an empty string. In the
     * one-char branches, char + "**" is still string concatenation because a String operand is
     * present.
     */
    public String getNickName() {
        if (mNickName != null) {
            if (mNickName.length() >= 7) {
                return mNickName.substring(0, 2) + "***"
                        + mNickName.substring(mNickName.length() - 2, mNickName.length());
            } else if (mNickName.length() == 6) {
                return mNickName.substring(0, 2) + "**"
                        + mNickName.substring(mNickName.length() - 2, mNickName.length());
            } else if (mNickName.length() == 5) {
                return mNickName.charAt(0) + "**"
                        + mNickName.substring(mNickName.length() - 2, mNickName.length());
            } else if (mNickName.length() == 4) {
                return mNickName.charAt(0) + "**" + mNickName.charAt(mNickName.length() - 1);
            } else if (mNickName.length() == 3) {
                return mNickName.charAt(0) + "*" + mNickName.charAt(mNickName.length() - 1);
            } else {
                return mNickName;
            }
        } else {
            return "";
        }

    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public int getActionType() {
        return mActionType;
    }

    public void setActionType(int mActionType) {
        this.mActionType = mActionType;
    }

    /**
     * Null is turned into an empty string so callers can concatenate or display the target without
     * a check.
     */
    public String getActionTarget() {
        if (mActionTarget == null) {
            return "";
        }
        return mActionTarget;
    }

    public void setActionTarget(String mActionTarget) {
        this.mActionTarget = mActionTarget;
    }

    /**
     * Starts from the like label so that an unset type (0) or any unknown type still yields text.
     * The switch only overrides it for the four known constants; for example, type 3 gives the
     * share label.
     */
    public String getAction() {
        String action = "喜欢";
        switch (mActionType) {
            case BROADCAST_MESSAGE_ACTION_TYPE_FAV:
                action = "收藏";
                break;
            case BROADCAST_MESSAGE_ACTION_TYPE_LIKE:
                action = "喜欢";
                break;
            case BROADCAST_MESSAGE_ACTION_TYPE_SHARE:
                action = "分享";
                break;
            case BROADCAST_MESSAGE_ACTION_TYPE_BUY:
                action = "购买";
                break;

        }
        return action;
    }
}

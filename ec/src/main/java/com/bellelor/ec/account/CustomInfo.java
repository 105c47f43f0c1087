/*
 * With no JSONField names, the JSON keys follow the getter names id, nickName and headImage. @Keep
 * keeps these members through code shrinking so they can still be mapped.
 */
package com.bellelor.ec.account;

import android.support.annotation.Keep;

/**
 * 登录用户信息，由AccountManager以JSON形式保存
 */
@Keep
public class CustomInfo {

    private String id;
    private String nickName;
    private String headImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}

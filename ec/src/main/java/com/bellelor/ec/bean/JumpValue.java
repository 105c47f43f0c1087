/*
 * The target of a jump: the Url key plus the Param key's list of JumpParam pairs. The list stays
 * null when the JSON has no Param.
 */
package com.bellelor.ec.bean;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class JumpValue {

    @JSONField(name = "Url")
    private String url;
    @JSONField(name = "Param")
    private List<JumpParam> jumpParam;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<JumpParam> getJumpParam() {
        return jumpParam;
    }

    public void setJumpParam(List<JumpParam> jumpParam) {
        this.jumpParam = jumpParam;
    }
}

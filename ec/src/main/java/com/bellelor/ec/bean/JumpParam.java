/*
 * One Key and Value pair of a jump, both read as strings. JumpValue holds a list of these pairs.
 */
package com.bellelor.ec.bean;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 跳转参数，Key为目标页面的extra名
 */
@Keep
public class JumpParam {

    @JSONField(name = "Key")
    private String key;
    @JSONField(name = "Value")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

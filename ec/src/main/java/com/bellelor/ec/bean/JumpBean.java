/*
 * Maps the JSON keys Type and Value onto a type number and a nested JumpValue. @Keep keeps the
 * members for reflection-based parsing through code shrinking.
 */
package com.bellelor.ec.bean;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 跳转信息：Type见AppConstants.JumpKeys
 */
@Keep
public class JumpBean {

    @JSONField(name = "Type")
    private int type;
    @JSONField(name = "Value")
    private JumpValue jumpValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JumpValue getJumpValue() {
        return jumpValue;
    }

    public void setJumpValue(JumpValue jumpValue) {
        this.jumpValue = jumpValue;
    }
}

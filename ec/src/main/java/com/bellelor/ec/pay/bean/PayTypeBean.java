/*
 * Describes one payment option, which fastjson parses from the keys PayTypeId, PayTypeName and
 * ImageUrl.
 */
package com.bellelor.ec.pay.bean;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 支付方式: UIPayTypeList中的一项, click为弹窗中是否选中
 */
@Keep
public class PayTypeBean {
    @JSONField(name = "PayTypeId")
    private int payTypeId;
    @JSONField(name = "PayTypeName")
    private String payTypeName;
    @JSONField(name = "ImageUrl")
    private String imageUrl;
    private boolean click;

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}

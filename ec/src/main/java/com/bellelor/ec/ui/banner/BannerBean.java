/*
 * Holds one banner as parsed by fastjson: its title, its image address and the jump target it
 * carries.
 */
package com.bellelor.ec.ui.banner;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.bellelor.ec.bean.JumpBean;

/**
 * 广告图：标题、图片地址及点击跳转
 */
@Keep
public class BannerBean {

    @JSONField(name = "Title")
    private String title;
    /**
     * The JSON key ImageUrl fills the field named url, so getUrl returns the image address.
     */
    @JSONField(name = "ImageUrl")
    private String url;
    @JSONField(name = "Jump")
    private JumpBean jumpBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JumpBean getJumpBean() {
        return jumpBean;
    }

    public void setJumpBean(JumpBean jumpBean) {
        this.jumpBean = jumpBean;
    }
}

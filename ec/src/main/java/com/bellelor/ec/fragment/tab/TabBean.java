/*
 * A tab's title and page URL, read from the JSON keys Title and Url. @Keep keeps them for
 * reflection-based parsing.
 */
package com.bellelor.ec.fragment.tab;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class TabBean {

    @JSONField(name = "Title")
    private String title;
    @JSONField(name = "Url")
    private String url;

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
}

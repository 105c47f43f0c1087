/*
 * Holds one selectable filter value, with its display name and an EndId string. Fastjson fills
 * both from the keys Name and EndId.
 */
package com.bellelor.ec.search.result.content;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 一组筛选条件里的一项
 */
@Keep
public class ProductFilterItemBean {

    @JSONField(name = "Name")
    private String name;
    @JSONField(name = "EndId")
    private String endId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }
}

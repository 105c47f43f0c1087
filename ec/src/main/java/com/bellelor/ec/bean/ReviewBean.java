/*
 * A JSON-mapped bean whose field names differ in case from its keys; for example, SoSysno maps to
 * soSysno. Absent keys leave the ints at 0, and leave the content, date, image list and reviewer
 * null.
 */
package com.bellelor.ec.bean;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.bellelor.ec.account.CustomInfo;

import java.util.List;

/**
 * 一条商品评价：所属订单、评价编号、星级、内容、日期、晒图及评价人
 */
@Keep
public class ReviewBean {

    @JSONField(name = "SoSysno")
    private int soSysno;
    @JSONField(name = "SysNo")
    private int sysNo;
    /**
     * The star value is stored as received; no range is checked here.
     */
    @JSONField(name = "Star")
    private int star;
    @JSONField(name = "Content")
    private String content;
    /**
     * The date stays the string the JSON gives, and nothing here parses it.
     */
    @JSONField(name = "Date")
    private String date;
    /**
     * Image entries are kept as strings, in the order received.
     */
    @JSONField(name = "ImageList")
    private List<String> imageList;
    /**
     * The nested reviewer is parsed as a CustomInfo through its id, nickName and headImage keys.
     */
    @JSONField(name = "CustomInfo")
    private CustomInfo customInfo;

    public int getSoSysno() {
        return soSysno;
    }

    public void setSoSysno(int soSysno) {
        this.soSysno = soSysno;
    }

    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public CustomInfo getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(CustomInfo customInfo) {
        this.customInfo = customInfo;
    }
}

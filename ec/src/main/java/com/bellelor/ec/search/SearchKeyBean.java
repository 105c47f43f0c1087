/*
 * Holds one search keyword that fastjson reads from the KeyWord key. @Keep preserves the members
 * under code shrinking.
 */
package com.bellelor.ec.search;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class SearchKeyBean {

    @JSONField(name = "KeyWord")
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}

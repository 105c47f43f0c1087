/*
 * Carries return-policy text from the Content key; getContent returns it unchanged, or null if the
 * key is absent.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

public class ProductReturnPolicyInfo {
    @SerializedName("Content")
    private String mContent;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }
}

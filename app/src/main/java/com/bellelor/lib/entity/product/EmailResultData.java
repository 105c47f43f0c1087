/*
 * Carries the server's count of new emails under "NewEmailNum". It reads 0 when the key is absent.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmailResultData implements Serializable {
    private static final long serialVersionUID = -3225813128260692101L;

    @SerializedName("NewEmailNum")
    private int mNewEmailNum;

    public int getNewEmailNum() {
        return mNewEmailNum;
    }

    public void setNewEmailNum(int newEmailNum) {
        this.mNewEmailNum = newEmailNum;
    }
}

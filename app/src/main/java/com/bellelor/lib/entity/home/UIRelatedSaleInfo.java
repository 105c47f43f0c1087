/*
 * Holds a related promotion's id and name, mapped from the PromotionSysno and Name JSON keys. The
 * getters and setters only read and store the values.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIRelatedSaleInfo implements Serializable {

    private static final long       serialVersionUID = -4536882880338156694L;

    @SerializedName("PromotionSysno")
    private int                     mPromotionSysno;

    @SerializedName("Name")
    private String                  mName;

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getPromotionSysno() {
        return mPromotionSysno;
    }

    public void setPromotionSysno(int mPromotionSysno) {
        this.mPromotionSysno = mPromotionSysno;
    }

    
}

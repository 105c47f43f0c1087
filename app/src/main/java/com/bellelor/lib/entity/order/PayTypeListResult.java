/*
 * Wraps the list of payment options that Gson reads from the UIPayTypeList key; the list stays
 * null if that key is absent.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

import java.util.List;

public class PayTypeListResult extends BaseEntity {

    private static final long serialVersionUID = 3339965791372855583L;
    @SerializedName("UIPayTypeList")
    private List<PayTypeInfos> payTypeList;

    public List<PayTypeInfos> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<PayTypeInfos> payTypeList) {
        this.payTypeList = payTypeList;
    }

}

/*
 * Adds the MailNumber of a customer-service mail to the result fields it inherits from
 * CommonResultInfo.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.CommonResultInfo;

import java.io.Serializable;

public class CSMailResponse extends CommonResultInfo implements Serializable {

    private static final long serialVersionUID = 3942219419393843186L;

    @SerializedName("MailNumber")
    private String mMailNumber;

    public String getMailNumber() {
        return mMailNumber;
    }

    public void setMailNumber(String mailNumber) {
        this.mMailNumber = mailNumber;
    }

}

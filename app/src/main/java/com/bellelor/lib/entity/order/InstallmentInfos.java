/*
 * Holds installment data: a name, card number, ID number, expiry and contract number, all as
 * Strings mapped by Gson. It extends BaseEntity and adds only plain accessors, so no format or
 * length checks happen here.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class InstallmentInfos extends BaseEntity {
    /**
     * Fixed UID of 1; changing it breaks reading instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;
    
    @SerializedName("Name")
    private String name;
    
    // 信用卡号
    @SerializedName("CreditNumber")
    private String creditNumber;
    
    // 身份证号
    @SerializedName("IDNumber")
    private String idNumber;
    
    // 有效期
    @SerializedName("ExpirtDate")
    private String expirtDate;
    
    // 合同号
    @SerializedName("ContractNumber")
    private String contractNumber;
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreditNumber() {
        return creditNumber;
    }

    public void setCreditNumber(String creditNumber) {
        this.creditNumber = creditNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getExpirtDate() {
        return expirtDate;
    }

    public void setExpirtDate(String expirtDate) {
        this.expirtDate = expirtDate;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }
    
}

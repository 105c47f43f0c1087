/*
 * Holds the data of one old-for-new exchange as Gson reads it from JSON: identity documents, the
 * bank account that receives money back, a note, a customer status string and an int stage code.
 * Each field is tied to its JSON key by @SerializedName, so Java field names can change without
 * altering the wire format. The accessors only read and write the fields, with no checks or
 * conversion.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Change old with new entity.
 */
public class OldChangeNewInfo implements Serializable
{
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize.
     */
    private static final long serialVersionUID = 276897054397959036L;

    /**
     * Consecutive int codes 0 through 3; nothing in this class checks that a stored status is one
     * of them.
     */
    public static final int STATUS_MATERIAL_COLLECT = 0;
    public static final int STATUS_MATERIAL_AUDIT = 1;
    public static final int STATUS_MATERIAL_AUDIT_AND_WAITING_REPAY = 2;
    public static final int STATUS_DONE_REPAY = 3;

    //Licence
    @SerializedName("Licence")
    private String mLicence;
    //type of certificate.
    @SerializedName("CertificateType")
    private String mCertificateType;
    //Certificate name
    @SerializedName("CertificateName")
    private String mCertificateName;
    //Certificate identify
    @SerializedName("CertificateNo")
    private String mCertificateNo;
    //Account customer name
    @SerializedName("BankCustomerName")
    private String mBankCustomerName;
    //Account bank name
    @SerializedName("BankName")
    private String mBankName;
    //Account branch bank name
    @SerializedName("BranchBankName")
    private String mBranchBankName;
    //Bank account
    @SerializedName("BankAccount")
    private String mBankAccount;
    //Note
    @SerializedName("Note")
    private String mNote;
    //Customer status
    @SerializedName("CustomerStatus")
    private String mCustomerStatus;
    //SO old change new status.
    @SerializedName("SOOldChangeNewStatus")
    private int mSoOldChangeNewStatus;


    public String getLicence() {
        return mLicence;
    }

    public void setLicence(String licence) {
        this.mLicence = licence;
    }

    public String getCertificateType() {
        return mCertificateType;
    }

    public void setCertificateType(String certificateType) {
        this.mCertificateType = certificateType;
    }

    public String getCertificateName() {
        return mCertificateName;
    }

    public void setCertificateName(String certificateName) {
        this.mCertificateName = certificateName;
    }

    public String getCertificateNo() {
        return mCertificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.mCertificateNo = certificateNo;
    }

    public String getBankCustomerName() {
        return mBankCustomerName;
    }

    public void setBankCustomerName(String bankCustomerName) {
        this.mBankCustomerName = bankCustomerName;
    }

    public String getBankName() {
        return mBankName;
    }

    public void setBankName(String bankName) {
        this.mBankName = bankName;
    }

    public String getBranchBankName() {
        return mBranchBankName;
    }

    public void setBranchBankName(String branchBankName) {
        this.mBranchBankName = branchBankName;
    }

    public String getBankAccount() {
        return mBankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.mBankAccount = bankAccount;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        this.mNote = note;
    }

    /**
     * The customer status is kept as a raw String, separate from the int stage code, and is
     * returned as received or as null.
     */
    public String getCustomerStatus() {
        return mCustomerStatus;
    }

    public void setCustomerStatus(String customerStatus) {
        this.mCustomerStatus = customerStatus;
    }

    /**
     * Returns 0 when the SOOldChangeNewStatus key was absent from the JSON, because Gson leaves an
     * unset int at its default. Since 0 equals STATUS_MATERIAL_COLLECT, a missing key and the
     * first stage read the same.
     */
    public int getSoOldChangeNewStatus() {
        return mSoOldChangeNewStatus;
    }

    public void setSoOldChangeNewStatus(int soOldChangeNewStatus) {
        this.mSoOldChangeNewStatus = soOldChangeNewStatus;
    }
}

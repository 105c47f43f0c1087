/*
 * Holds a customer record that Gson fills from the JSON keys named in each @SerializedName,
 * exposed through plain getters and setters. LoginResultInfos nests one under its "Customer" key.
 * The serialVersionUID fixes the stream version for Java serialization, so changing it breaks
 * reading objects that were stored earlier.
 */
package com.bellelor.app.entity.customer;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class CustomerInfos extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Email")
    private String email;
    /**
     * If the JSON lacks "Type", "ValidScore" or "ValidPrepay", these primitive fields keep 0 or
     * 0.0. That result cannot be told apart from a zero that was actually sent.
     */
    @SerializedName("Type")
    private int type;
    @SerializedName("ValidScore")
    private int validScore;
    @SerializedName("ValidPrepay")
    private double validPrepay;
    /**
     * The JSON key "Rank" maps to memberRank. Gson matches on the annotation, so renaming the
     * field is harmless, but changing the key text breaks parsing.
     */
    @SerializedName("Rank")
    private String memberRank;
    /**
     * The image URL is stored as the raw string from the JSON, with no check that it is well
     * formed.
     */
    @SerializedName("CustomerImageUrl")
    private String customerImageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValidScore() {
        return validScore;
    }

    public void setValidScore(int validScore) {
        this.validScore = validScore;
    }

    public double getValidPrepay() {
        return validPrepay;
    }

    public void setValidPrepay(double validPrepay) {
        this.validPrepay = validPrepay;
    }

    public String getMemberRank() {
        return memberRank;
    }

    public void setMemberRank(String memberRank) {
        this.memberRank = memberRank;
    }

    public String getCustomerImageUrl() {
        return customerImageUrl;
    }

    public void setCustomerImageUrl(String customerImageUrl) {
        this.customerImageUrl = customerImageUrl;
    }
}

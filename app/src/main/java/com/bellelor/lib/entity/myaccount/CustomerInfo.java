/*
 * Holds a customer's profile as Gson reads it from JSON. Each field is bound to the key in its
 * SerializedName annotation rather than to its Java name. The class is Serializable and is
 * embedded in the login result. Its getters and setters only read and write fields; nothing is
 * computed or checked.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户信息
 * 
 */
public class CustomerInfo implements Serializable {

	/**
	 * Fixed serialization version: changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 5205258816146967905L;

	@SerializedName("ID")
	private String mID;
	@SerializedName("Name")
	private String mName;
	@SerializedName("Email")
	private String mEmail;
	@SerializedName("Type")
	private int mType;
	@SerializedName("ValidScore")
	private int mValidScore;
	/**
	 * Held as a double, so fractional JSON numbers survive; an absent key leaves 0.0.
	 */
	@SerializedName("ValidPrepay")
	private double mValidPrepay;
	@SerializedName("Rank")
	private String mRank;
	@SerializedName("CustomerImageUrl")
	private String mCustomerImageUrl;
	@SerializedName("PhoneNumber")
	private String mPhoneNumber;
	/**
	 * Both validation flags are ints, not booleans, so they keep whatever number the JSON gives.
	 * The code gives no meaning to particular values.
	 */
	@SerializedName("IsEmailValidated")
	private int mIsEmailValidated;
	@SerializedName("IsPhoneValidated")
	private int mIsPhoneValidated;
	@SerializedName("Exp")
	private int exp;
	/**
	 * NextRankExp is a String while Exp is an int, so a caller comparing them has to parse this
	 * one first.
	 */
	@SerializedName("NextRankExp")
	private String nextRankExp;
	
	public int getIsEmailValidated() {
		return mIsEmailValidated;
	}
	
	public void setIsEmailValidated(int IsEmailValidated) {
		mIsEmailValidated = IsEmailValidated;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String PhoneNumber) {
		mPhoneNumber = PhoneNumber;
	}
	
	public int getIsPhoneValidated() {
		return mIsPhoneValidated;
	}
	
	public void setIsPhoneValidated(int IsPhoneValidated) {
		mIsPhoneValidated = IsPhoneValidated;
	}

	/**
	 * These accessors are named Id, but they read and write the field bound to the JSON key ID.
	 */
	public String getId() {
		return mID;
	}

	public void setId(String id) {
		mID = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		mType = type;
	}

	public int getValidScore() {
		return mValidScore;
	}

	public void setValidScore(int validScore) {
		mValidScore = validScore;
	}

	public double getValidPrepay() {
		return mValidPrepay;
	}

	public void setValidPrepay(double validPrepay) {
		mValidPrepay = validPrepay;
	}

	/**
	 * These accessors are named MemberRank, but they read and write the field bound to the JSON
	 * key Rank.
	 */
	public String getMemberRank() {
		return mRank;
	}

	public void setMemberRank(String mMemberRank) {
		this.mRank = mMemberRank;
	}

	public String getCustomerImageUrl() {
		return mCustomerImageUrl;
	}

	public void setCustomerImageUrl(String mCustomerImageUrl) {
		this.mCustomerImageUrl = mCustomerImageUrl;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public String getNextRankExp() {
		return nextRankExp;
	}

	public void setNextRankExp(String nextRankExp) {
		this.nextRankExp = nextRankExp;
	}
}

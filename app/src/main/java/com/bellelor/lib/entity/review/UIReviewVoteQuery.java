/*
 * Carries the two values of a request to like a review: the review's system number and the account
 * id of the customer who likes it. It is a plain holder with no checks, so reviewSysNo stays 0 and
 * customerID null until they are set.
 */
package com.bellelor.lib.entity.review;

import java.io.Serializable;

/**
 * 
 * @Dec 点亮评论
 */
public class UIReviewVoteQuery implements Serializable{

	private static final long serialVersionUID = -8127164528671386762L;
	
	/**
	 * 被点亮的评论
	 */
	private int reviewSysNo;
	
	/**
	 * 点亮者的账号
	 */
	private String customerID;

	public int getReviewSysNo() {
		return reviewSysNo;
	}

	public void setReviewSysNo(int reviewSysNo) {
		this.reviewSysNo = reviewSysNo;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	
}

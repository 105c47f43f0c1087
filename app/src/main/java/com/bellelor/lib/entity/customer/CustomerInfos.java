package com.bellelor.lib.entity.customer;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

/**
 * 类名：CustomerInfos
 * <p>
 * 描述：客户信息，如客户名、Email等
 */
public class CustomerInfos extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 属性：客户ID
	 */
	@SerializedName(value = "ID")
	private String id;

	/**
	 * 属性：姓名
	 */
	@SerializedName(value = "Name")
	private String name;

	/**
	 * 属性：邮箱
	 */
	@SerializedName(value = "Email")
	private String email;

	/**
	 * 属性：客户类型
	 */
	@SerializedName(value = "Type")
	private int type;

	/**
	 * 属性：可用购物积分
	 */
	@SerializedName(value = "ValidScore")
	private int validScore;

	/**
	 * 属性：可用预付款
	 */
	@SerializedName(value = "ValidPrepay")
	private double validPrepay;

	/**
	 * 属性：会员级别
	 */
	@SerializedName(value = "Rank")
	private String memberRank;

	/**
	 * 属性：用户头像
	 */
	@SerializedName(value = "CustomerImageUrl")
	private String customerImageUrl;

	/**
	 * 属性：用户id
	 * 
	 * @return
	 */
	public String getId() {
		return id;
	}

	/**
	 * 属性：用户id
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 属性：姓名
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 属性：姓名
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 属性：邮箱
	 * 
	 * @return
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * 属性：邮箱
	 * 
	 * @param email
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 属性：客户类型
	 * 
	 * @return
	 */
	public int getType() {
		return type;
	}

	/**
	 * 属性：客户类型
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 属性：可用购物积分
	 * 
	 * @return
	 */
	public int getValidScore() {
		return validScore;
	}

	/**
	 * 属性：可用购物积分
	 * 
	 * @param validScore
	 */
	public void setValidScore(int validScore) {
		this.validScore = validScore;
	}

	/**
	 * 属性：可用预付款
	 * 
	 * @return
	 */
	public double getValidPrepay() {
		return validPrepay;
	}

	/**
	 * 属性：可用预付款
	 * 
	 * @param validPrepay
	 */
	public void setValidPrepay(double validPrepay) {
		this.validPrepay = validPrepay;
	}

	/**
	 * 属性：会员级别
	 * 
	 * @return
	 */
	public String getMemberRank() {
		return memberRank;
	}

	/**
	 * 属性：会员级别
	 * 
	 * @param memberRank
	 */
	public void setMemberRank(String memberRank) {
		this.memberRank = memberRank;
	}

	/**
	 * 属性：用户头像
	 * 
	 * @return
	 */
	public String getCustomerImageUrl() {
		return customerImageUrl;
	}

	/**
	 * 属性：用户头像
	 * 
	 * @param customerImageUrl
	 */
	public void setCustomerImageUrl(String customerImageUrl) {
		this.customerImageUrl = customerImageUrl;
	}

}

package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class SingleReviewInfos extends BaseEntity {

	private static final long serialVersionUID = 1L; 

	@SerializedName("Title")
	private String title;
	
	@SerializedName("Cons")
	private String cons;
	
	@SerializedName("Score")
	private float socre;  //评分
	
	@SerializedName("Service")
	private String service;
	
	@SerializedName("CreateTime")
	private String createTime;
	
	@SerializedName("CustomerName")
	private String customerName;
	
	@SerializedName("RegionName")
	private String regionName;
	
	@SerializedName("CustomerRank")
	private String customerRank;
	
	@SerializedName("ReviewEggCount")
	private int reviewEggCount;  //ReviewEggCount
	
	@SerializedName("Prons")
	private String prons; 

	/**
	 * 获取ReviewEggCount
	 * 
	 * @return int
	 */
	public int getReviewEggCount() {
		return reviewEggCount;
	}

	/**
	 * 设置ReviewEggCount
	 * 
	 * @param reviewEggCount
	 */
	public void setReviewEggCount(int reviewEggCount) {
		this.reviewEggCount = reviewEggCount;
	}

	/**
	 * 获取标题
	 * 
	 * @return String
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取评分
	 * 
	 * @return float
	 */
	public float getSocre() {
		return socre;
	}

	/**
	 * 设置评分
	 * 
	 * @param socre
	 */
	public void setSocre(float socre) {
		this.socre = socre;
	}

	/**
	 * 获取客户名称
	 * 
	 * @return String
	 */
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * 设置客户名称
	 * 
	 * @param customerName
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * 获取创建时间
	 * 
	 * @return String
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * 设置创建时间
	 * 
	 * @param createTime
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * 获取区域名称
	 * 
	 * @return String
	 */
	public String getRegionName() {
		return regionName;
	}

	/**
	 * 设置区域名称
	 * 
	 * @param regionName
	 */
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	/**
	 * 获取优点
	 * 
	 * @return String
	 */
	public String getProns() {
		return prons;
	}

	/**
	 * 设置优点
	 * 
	 * @param prons
	 */
	public void setProns(String prons) {
		this.prons = prons;
	}

	/**
	 * 获取缺点
	 * 
	 * @return String
	 */
	public String getCons() {
		return cons;
	}

	/**
	 * 设置缺点
	 * 
	 * @param cons
	 */
	public void setCons(String cons) {
		this.cons = cons;
	}

	/**
	 * 获取服务
	 * 
	 * @return String
	 */
	public String getService() {
		return service;
	}

	/**
	 * 设置服务
	 * 
	 * @param service
	 */
	public void setService(String service) {
		this.service = service;
	}

	/**
	 * 获取客户等级
	 * 
	 * @return String
	 */
	public String getCustomerRank() {
		return customerRank;
	}

	/**
	 * 设置客户等级
	 * 
	 * @param customerRank
	 */
	public void setCustomerRank(String customerRank) {
		this.customerRank = customerRank;
	}
}

/*
 * Holds one customer review as read from JSON: egg count, title, score, customer name and rank,
 * creation time, region, pros, cons and service text, each bound to the key in its SerializedName
 * annotation. Apart from the int egg count and the float score, every value is kept as a string
 * exactly as received, and no parsing is done here.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class SingleReviewInfos extends BaseEntity{

	/**
	 * A serialVersionUID of 1L is set by hand instead of being computed, so the serialized form
	 * does not change its id when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("ReviewEggCount")
	private int reviewEggCount; 
		
		public int getReviewEggCount() {
		return reviewEggCount;
	}

	public void setReviewEggCount(int reviewEggCount) {
		this.reviewEggCount = reviewEggCount;
	}

		@SerializedName("Title")
	    private String title;
	 
	    public String getTitle() {
	        return title;
	    }
	 
	    public void setTitle(String title) {
	        this.title = title;
	    }
		
		/**
		 * The field and its accessors are spelled socre while the JSON key is Score, so callers
		 * must use getSocre and setSocre.
		 */
		@SerializedName("Score")
	    private float socre;
	 
	    public float getSocre() {
	        return socre;
	    }
	 
	    public void setSocre(float socre) {
	        this.socre = socre;
	    }
		
	    @SerializedName("CustomerName")
	    private String customerName;
	 
	    public String getCustomerName() {
	        return customerName;
	    }
	 
	    public void setCustomerName(String customerName) {
	        this.customerName = customerName;
	    }
		
	    /**
	     * Stored as text, so no date format or time zone is applied when the review is read.
	     */
	    @SerializedName("CreateTime")
	    private String createTime;
	 
	    public String getCreateTime() {
	        return createTime;
	    }
	 
	    public void setCreateTime(String createTime) {
	        this.createTime = createTime;
	    }
		  @SerializedName("RegionName")
		    private String regionName;
		 
		    public String getRegionName() {
		        return regionName;
		    }
		 
		    public void setRegionName(String regionName) {
		       this.regionName = regionName;
		    }
			
		    @SerializedName("Prons")
		    private String prons;
		 
		    public String getProns() {
		        return prons;
		    }
		 
		    public void setProns(String prons) {
		        this.prons = prons;
		    }
			
			 @SerializedName("Cons")
			    private String cons;
			 
			    public String getCons() {
			        return cons;
			    }
			 
			    public void setCons(String cons) {
			        this.cons = cons;
			    }
				
				 @SerializedName("Service")
				    private String service;
				 
				    public String getService() {
				        return service;
				    }
				 
				    public void setService(String service) {
				        this.service = service;
				    }
					
					@SerializedName("CustomerRank")
				    private String customerRank;
				 
				    public String getCustomerRank() {
				        return customerRank;
				    }
				 
				    public void setCustomerRank(String customerRank) {
				        this.customerRank = customerRank;
				    }
}

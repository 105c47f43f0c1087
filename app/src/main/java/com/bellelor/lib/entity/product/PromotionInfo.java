/*
 * Holds one promotion as it is mapped from JSON: an ID, a type code, a name, two banners and three
 * lists of product groups. Each field is filled from the JSON key given in its SerializedName
 * annotation. The setters and getters only store and return references, so lists passed in or
 * handed out are shared with the caller and not copied.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionInfo{
	
	/**
	 * Mode codes 0 and 1; the Type field is a plain int that is never checked against them, so any
	 * value read from JSON is kept as is.
	 */
	public final static int MODE_IMAGE_AND_TEXT = 0;
	public final static int MODE_LIST = 1;
	@SerializedName("ID")
	private int ID;
	@SerializedName("Type")
	private int Type;
	@SerializedName("Name")
	private String Name;
	@SerializedName("TopBanner")
	private BannerInfo TopBanner;
	@SerializedName("BottomBanner")
	private BannerInfo BottomBanner;
	/**
	 * All three lists share one element type, and each group holds its own cells; a key absent
	 * from the JSON leaves its list null, not empty.
	 */
	@SerializedName("RecommendProductList")
	private List<PromotionProductGroupInfo> RecommendProductList;
	@SerializedName("SaleProductList")
	private List<PromotionProductGroupInfo> SaleProductList;
	@SerializedName("PromotionProductList")
	private List<PromotionProductGroupInfo> PromotionProductList;
	
	
	public void setID(int id){
		ID = id;
	}
	
	public int getID(){
		return ID;
	}
	
	public void setType(int type){
		Type = type;
	}
	
	public int getType(){
		return Type;
	}
	
	public void setName(String name){
		Name = name;
	}
	
	public String getName(){
		return Name;
	}
	
	public void setTopBanner(BannerInfo topBanner){
		TopBanner = topBanner;
	}
	
	public BannerInfo getTopBanner(){
		return TopBanner;
	}
	
	public void setBottomBanner(BannerInfo bottomBanner){
		BottomBanner = bottomBanner;
	}
	
	public BannerInfo getBottomBanner(){
		return BottomBanner;
	}
	
	public void setRecommendProductList(List<PromotionProductGroupInfo> recommendProductList){
		RecommendProductList = recommendProductList;
	}
	
	public List<PromotionProductGroupInfo> getRecommendProductList(){
		return RecommendProductList;
	}
	
	public void setSaleProductList(List<PromotionProductGroupInfo> saleProductList){
		SaleProductList = saleProductList;
	}
	
	public List<PromotionProductGroupInfo> getSaleProductList(){
		return SaleProductList;
	}
	
	public void setPromotionProductList(List<PromotionProductGroupInfo> promotionProductList){
		PromotionProductList = promotionProductList;
	}
	
	public List<PromotionProductGroupInfo> getPromotionProductList(){
		return PromotionProductList;
	}
}

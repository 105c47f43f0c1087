package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class ShippingPromotionInfo extends BaseEntity {

	private static final long serialVersionUID = 4609363354540219384L;

	/**
	 * <pre>
	 * promotionFrontPart
	 * </pre>
	 */
	@SerializedName("ShippingPromotionFrontPart")
	private String promotionFrontPart;

	/**
	 * <pre>
	 * promotionEndPart
	 * </pre>
	 */
	@SerializedName("ShippingPromotionEndPart")
	private String promotionEndPart;

	/**
	 * <pre>
	 * promotionLandingText
	 * </pre>
	 */
	@SerializedName("ShippingPromotionLandingText")
	private String promotionLandingText;

	/**
	 * <pre>
	 * promotionLandingPageURL
	 * </pre>
	 */
	@SerializedName("ShippingPromotionLandingPageURL")
	private String promotionLandingPageURL;

	/**
	 * <pre>
	 * Getter for promotionFrontPart
	 * </pre>
	 */
	public String getPromotionFrontPart() {
		return promotionFrontPart;
	}

	/**
	 * <pre>
	 * Setter for promotionFrontPart
	 * </pre>
	 */
	public void setPromotionFrontPart(String promotionFrontPart) {
		this.promotionFrontPart = promotionFrontPart;
	}

	/**
	 * <pre>
	 * Getter for promotionEndPart
	 * </pre>
	 */
	public String getPromotionEndPart() {
		return promotionEndPart;
	}

	/**
	 * <pre>
	 * Setter for promotionEndPart
	 * </pre>
	 */
	public void setPromotionEndPart(String promotionEndPart) {
		this.promotionEndPart = promotionEndPart;
	}

	/**
	 * <pre>
	 * Getter for promotionLandingText
	 * </pre>
	 */
	public String getPromotionLandingText() {
		return promotionLandingText;
	}

	/**
	 * <pre>
	 * Setter for promotionLandingText
	 * </pre>
	 */
	public void setPromotionLandingText(String promotionLandingText) {
		this.promotionLandingText = promotionLandingText;
	}

	/**
	 * <pre>
	 * Getter for promotionLandingPageURL
	 * </pre>
	 */
	public String getPromotionLandingPageURL() {
		return promotionLandingPageURL;
	}

	/**
	 * <pre>
	 * Setter for promotionLandingPageURL
	 * </pre>
	 */
	public void setPromotionLandingPageURL(String promotionLandingPageURL) {
		this.promotionLandingPageURL = promotionLandingPageURL;
	}
}

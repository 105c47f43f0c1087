/*
 * Holds the text of a shipping promotion in four strings: a front part, an end part, a landing
 * text and a landing page URL, each bound to its ShippingPromotion-prefixed JSON key.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class ShippingPromotionInfo extends BaseEntity {
    private static final long serialVersionUID = 4609363354540219384L;

    /**
     * Field names drop the Shipping prefix of their keys; renaming a field leaves the mapping
     * intact, but changing a SerializedName value stops that key from filling it.
     */
    @SerializedName("ShippingPromotionFrontPart")
    private String promotionFrontPart;

    public String getPromotionFrontPart() {
        return promotionFrontPart;
    }

    public void setPromotionFrontPart(String promotionFrontPart) {
        this.promotionFrontPart = promotionFrontPart;
    }

    @SerializedName("ShippingPromotionEndPart")
    private String promotionEndPart;

    public String getPromotionEndPart() {
        return promotionEndPart;
    }

    public void setPromotionEndPart(String promotionEndPart) {
        this.promotionEndPart = promotionEndPart;
    }

    @SerializedName("ShippingPromotionLandingText")
    private String promotionLandingText;

    public String getPromotionLandingText() {
        return promotionLandingText;
    }

    public void setPromotionLandingText(String promotionLandingText) {
        this.promotionLandingText = promotionLandingText;
    }

    /**
     * Kept as a raw string; nothing here checks that it is a well-formed URL.
     */
    @SerializedName("ShippingPromotionLandingPageURL")
    private String promotionLandingPageURL;

    public String getPromotionLandingPageURL() {
        return promotionLandingPageURL;
    }

    public void setPromotionLandingPageURL(String promotionLandingPageURL) {
        this.promotionLandingPageURL = promotionLandingPageURL;
    }
}

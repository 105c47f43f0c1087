/*
 * Holds two shipping texts for a product, normal and special, which Gson reads from the
 * NormalShippingText and SpecialShippingText keys. Each field sits next to its own setter and
 * getter. Both are plain strings passed through unchanged, and each is null when its key is
 * absent.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class ProductShippingInfo extends BaseEntity {

	private static final long serialVersionUID = -5393568900324718917L;
	
	@SerializedName(value = "NormalShippingText")
	private String normalShipping ;
	
	public void setNormalShipping(String normalShipping) {
	    this.normalShipping = normalShipping;
	}
	
	public String getNormalShipping() {
	    return normalShipping;
	}
	
				
	@SerializedName(value = "SpecialShippingText")
	private String specialShipping ;
	
	public void setSpecialShipping(String specialShipping) {
	    this.specialShipping = specialShipping;
	}
	
	public String getSpecialShipping() {
	    return specialShipping;
	}
	
				
}

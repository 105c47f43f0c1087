/*
 * Holds two shipping messages, mapped by Gson from NormalShippingText and SpecialShippingText into
 * fields whose names drop the Text suffix. The accessors store and return the strings unchanged,
 * and each is null when its key is absent.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class ProductShippingInfo extends BaseEntity {
	private static final long serialVersionUID = -5393568900324718917L;
	@SerializedName("NormalShippingText")
	private String normalShipping;
	@SerializedName("SpecialShippingText")
	private String specialShipping;

	public void setNormalShipping(String normalShipping) {
		this.normalShipping = normalShipping;
	}

	public String getNormalShipping() {
		return normalShipping;
	}

	public void setSpecialShipping(String specialShipping) {
		this.specialShipping = specialShipping;
	}

	public String getSpecialShipping() {
		return specialShipping;
	}
}

/*
 * One entry of a product image list, holding only small and medium image addresses, parsed by Gson
 * from SmallImageSrc and MediumImageSrc. Either address stays null when its key is absent.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class ProductImageLists extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@SerializedName("SmallImageSrc")
	private String smallImageSrc;
	@SerializedName("MediumImageSrc")
	private String mediumImageSrc;

	public String getSmallImageSrc() {
		return smallImageSrc;
	}

	public void setSmallImageSrc(String smallImageSrc) {
		this.smallImageSrc = smallImageSrc;
	}

	public String getMediumImageSrc() {
		return mediumImageSrc;
	}

	public void setMediumImageSrc(String mediumImageSrc) {
		this.mediumImageSrc = mediumImageSrc;
	}
}

/*
 * Gathers everything one product review response holds: a summary, a bar object, the list of
 * reviews, paging data and the product image. Gson fills each field from its own JSON key, and the
 * Java names differ from those keys. Renaming a field or accessor is therefore free, but editing
 * an annotation string changes what gets read. Any block the response leaves out stays null.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;
import com.bellelor.lib.entity.PageInfo;

import java.util.List;

public class CustomerReivewContentInfo extends BaseEntity{
	
	private static final long serialVersionUID = 8655198712349801086L;
	
	@SerializedName("Summary")
	private ProductReviewSummaryInfo customerReviewSummary;
	
	@SerializedName("ProductReviewBarInfo")
	private ProductReviewBarInfo productReviewBarInfo;
	
	@SerializedName("Reviews")
	private List<CustomerReviewInfo> customerReviewInfos;
	
	/**
	 * Paging arrives under the key PaginationInfo but is stored in the PageInfo type, so its JSON
	 * shape has to fit what PageInfo maps.
	 */
	@SerializedName("PaginationInfo")
	private PageInfo customerReviewPageInfo;
	
	/**
	 * The product image block comes from ProductImageInfo and is held as an ImageInfo.
	 */
	@SerializedName("ProductImageInfo")
	private ImageInfo customerReviewImageInfo;

	public ProductReviewBarInfo getProductReviewBarInfo() {
		return productReviewBarInfo;
	}

	public void setProductReviewBarInfo(ProductReviewBarInfo productReviewBarInfo) {
		this.productReviewBarInfo = productReviewBarInfo;
	}

	public ProductReviewSummaryInfo getCustomerReviewSummary() {
		return customerReviewSummary;
	}

	public void setCustomerReviewSummary(ProductReviewSummaryInfo customerReviewSummary) {
		this.customerReviewSummary = customerReviewSummary;
	}

	public List<CustomerReviewInfo> getCustomerReviewInfos() {
		return customerReviewInfos;
	}

	public void setCustomerReviewInfos(List<CustomerReviewInfo> customerReviewInfos) {
		this.customerReviewInfos = customerReviewInfos;
	}

	public PageInfo getCustomerReviewPageInfo() {
		return customerReviewPageInfo;
	}

	public void setCustomerReviewPageInfo(PageInfo customerReviewPageInfo) {
		this.customerReviewPageInfo = customerReviewPageInfo;
	}

	public ImageInfo getCustomerReviewImageInfo() {
		return customerReviewImageInfo;
	}
	
	public void setCustomerReviewImageInfo(ImageInfo customerReviewImageInfo) {
		this.customerReviewImageInfo = customerReviewImageInfo;
	}
	
}

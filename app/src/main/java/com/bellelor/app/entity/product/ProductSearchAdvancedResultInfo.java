/*
 * Extends the product list response with search-page extras: navigation sections and related-link
 * sections, each a list of navigation content groups, plus its own CoremetricsInfo field bound to
 * the same key as the parent's.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.CoremetricsInfo;

import java.util.List;

public class ProductSearchAdvancedResultInfo extends ProductListInfo {

	private static final long serialVersionUID = 8945291936080155418L;

	public ProductSearchAdvancedResultInfo()
	{
		
	}
	
	@SerializedName("CoremetricsInfo")
	private CoremetricsInfo coremetricsInfo;
	
	@SerializedName("NavigationContentList")
	private List<ProductListNavigationContentInfo> navigationContentList;
	
	@SerializedName("RelatedLinkList")
	private List<ProductListNavigationContentInfo> relatedLinkList;

	/**
	 * Overrides the parent's accessor, so this getter and setter work on this class's field; the
	 * parent's field of the same name is not read through them.
	 */
	public CoremetricsInfo getCoremetricsInfo() {
		return coremetricsInfo;
	}

	public void setCoremetricsInfo(CoremetricsInfo coremetricsInfo) {
		this.coremetricsInfo = coremetricsInfo;
	}

	public List<ProductListNavigationContentInfo> getNavigationContentList() {
		return navigationContentList;
	}

	public void setNavigationContentList(
			List<ProductListNavigationContentInfo> navigationContentList) {
		this.navigationContentList = navigationContentList;
	}

	public List<ProductListNavigationContentInfo> getRelatedLinkList() {
		return relatedLinkList;
	}

	public void setRelatedLinkList(
			List<ProductListNavigationContentInfo> relatedLinkList) {
		this.relatedLinkList = relatedLinkList;
	}

}

/*
 * Extends the product list result with extra data from an advanced search reply: a list of
 * navigation entries, a list of related links and one more nested info object. Both lists share
 * the element type ProductListNavigationContentInfo, so either can go wherever that list type is
 * expected. Gson fills each field from the key in its @SerializedName and leaves it null when the
 * key is absent.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.CoremetricsInfo;

import java.util.List;

public class ProductSearchAdvancedResultInfo extends ProductListInfo {

	private static final long serialVersionUID = 8945291936080155418L;

	@SerializedName(value = "NavigationContentList")
	private List<ProductListNavigationContentInfo> navigationContentList;

	@SerializedName(value = "RelatedLinkList")
	private List<ProductListNavigationContentInfo> relatedLinkList;

	@SerializedName(value = "CoremetricsInfo")
	private CoremetricsInfo coremetricsInfo;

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

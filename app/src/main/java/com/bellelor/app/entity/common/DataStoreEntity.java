/*
 * Serializable holder for a list of ProductListItemInfo, stored and returned as the same list
 * reference.
 */
package com.bellelor.app.entity.common;

import com.bellelor.app.entity.product.ProductListItemInfo;

import java.util.List;

public class DataStoreEntity extends BaseEntity {

	private static final long serialVersionUID = 2570581869945939842L;

	private List<ProductListItemInfo> recentlyList;

	public void setRecentlyList(List<ProductListItemInfo> recentlyList) {
		this.recentlyList = recentlyList;
	}

	public List<ProductListItemInfo> getRecentlyList() {
		return recentlyList;
	}

}

/*
 * Extends BaseEntity, so it inherits toJson and the default-value helpers, and the whole model,
 * list included, can become JSON through Gson. The setter keeps the caller's list reference.
 */
package com.bellelor.lib.entity;

import com.bellelor.lib.entity.product.ProductListItemInfo;

import java.util.List;

/**
 * 
 * <h1>DataStoreEntity</h1>
 * <p>
 * 用以实现缓存的数据模型
 */
public class DataStoreEntity extends BaseEntity{

	private static final long serialVersionUID = 2570581869945939842L;

	/**
	 * 最近浏览的商品
	 */
	private List<ProductListItemInfo> recentlyList;

	public void setRecentlyList(List<ProductListItemInfo> recentlyList) {
		this.recentlyList = recentlyList;
	}

	public List<ProductListItemInfo> getRecentlyList() {
		return recentlyList;
	}
}

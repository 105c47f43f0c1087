/*
 * Gson-mapped wrapper holding the ShopAction9 entries from the ShopAction9List key. The getter
 * returns the stored list itself, and the list is null when the key is absent.
 */
package com.bellelor.app.entity.coremetrics;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;
import com.bellelor.lib.entity.client.ShopAction9;

import java.util.List;

public class CoreMetrics extends BaseEntity {
	private static final long serialVersionUID = 1L;
	@SerializedName("ShopAction9List")
	private List<ShopAction9> shopAction9List;

	public List<ShopAction9> getShopAction9List() {
		return shopAction9List;
	}

	public void setShopAction9List(List<ShopAction9> shopAction9List) {
		this.shopAction9List = shopAction9List;
	}
}

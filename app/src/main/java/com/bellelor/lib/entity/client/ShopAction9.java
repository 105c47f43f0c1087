/*
 * Gson-mapped, serializable product entry holding a product id and a name as strings under the
 * ProductID and ProductName keys. It has plain getters and setters and no checks on either value.
 */
package com.bellelor.lib.entity.client;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Coremetrics 第 9 类购物行为中的一件商品。
 */
public class ShopAction9 implements Serializable {

	private static final long serialVersionUID = -1524174578664650961L;

	@SerializedName("ProductID")
	private String mProductID;

	@SerializedName("ProductName")
	private String mProductName;

	public String getProductID() {
		return mProductID;
	}

	public void setProductID(String productID) {
		this.mProductID = productID;
	}

	public String getProductName() {
		return mProductName;
	}

	public void setProductName(String productName) {
		this.mProductName = productName;
	}
}

/*
 * Wraps one value of any type T in a BaseEntity. Unlike the other entities here, the field has no
 * SerializedName annotation.
 */
package com.bellelor.lib.entity.wishlist;

import com.bellelor.lib.entity.BaseEntity;

public class WishListLoginParam<T> extends BaseEntity {
	
	private static final long serialVersionUID = -6911788675084082974L;
	
	private T loginParamT;

	public T getLoginParamT() {
		return loginParamT;
	}

	public void setLoginParamT(T loginParamT) {
		this.loginParamT = loginParamT;
	}
	
}

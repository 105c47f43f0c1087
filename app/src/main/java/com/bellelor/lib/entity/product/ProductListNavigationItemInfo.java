/*
 * Serializable navigation-item type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductListNavigationItemInfo implements Serializable {

	private static final long serialVersionUID = -293456882429461340L;
}

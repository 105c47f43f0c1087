/*
 * Serializable entity that declares only a serialVersionUID and no mapped fields.
 */
package com.bellelor.lib.entity.wishlist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellerInfo implements Serializable {

	private static final long serialVersionUID = 3663568032002046094L;
}

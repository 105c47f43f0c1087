/*
 * Serializable gift type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftInfos implements Serializable {

	private static final long serialVersionUID = 3772131277113834298L;
}

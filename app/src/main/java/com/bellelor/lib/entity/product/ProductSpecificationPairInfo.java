/*
 * Serializable specification-pair type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductSpecificationPairInfo implements Serializable {

	private static final long serialVersionUID = -2498759290481498390L;
}

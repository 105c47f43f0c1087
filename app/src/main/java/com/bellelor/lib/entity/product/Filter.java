/*
 * Serializable filter type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Filter implements Serializable {

	private static final long serialVersionUID = -1745419403305970628L;
}

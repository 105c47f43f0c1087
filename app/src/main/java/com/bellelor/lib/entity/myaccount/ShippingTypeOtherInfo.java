/*
 * Serializable shipping-type type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShippingTypeOtherInfo implements Serializable {

	private static final long serialVersionUID = 4098390695750960913L;
}

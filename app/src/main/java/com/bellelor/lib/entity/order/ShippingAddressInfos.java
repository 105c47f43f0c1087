/*
 * Serializable shipping-address type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShippingAddressInfos implements Serializable {

	private static final long serialVersionUID = 29190858992768218L;
}

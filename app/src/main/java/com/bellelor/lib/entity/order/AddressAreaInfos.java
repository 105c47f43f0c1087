/*
 * Serializable address-area type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressAreaInfos implements Serializable {

	private static final long serialVersionUID = 2674178323145434428L;
}

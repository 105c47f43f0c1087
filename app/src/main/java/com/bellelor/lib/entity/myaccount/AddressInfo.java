/*
 * Serializable address type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressInfo implements Serializable {

	private static final long serialVersionUID = 117263900804748942L;
}

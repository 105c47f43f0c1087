/*
 * Serializable type with no fields beyond its fixed serialVersionUID.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressComponents implements Serializable {

	private static final long serialVersionUID = 4167142757079058656L;
}

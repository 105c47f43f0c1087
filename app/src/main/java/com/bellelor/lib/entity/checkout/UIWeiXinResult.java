/*
 * Serializable type with no fields beyond its fixed serialVersionUID.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIWeiXinResult implements Serializable {

	private static final long serialVersionUID = -744519679067053897L;
}

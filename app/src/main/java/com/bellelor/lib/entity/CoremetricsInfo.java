/*
 * Serializable type with no fields beyond its fixed serialVersionUID.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoremetricsInfo implements Serializable {

	private static final long serialVersionUID = 1280323093652996564L;
}

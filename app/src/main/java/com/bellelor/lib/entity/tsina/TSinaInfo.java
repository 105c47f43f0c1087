/*
 * Serializable entity that declares only a serialVersionUID and no mapped fields.
 */
package com.bellelor.lib.entity.tsina;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TSinaInfo implements Serializable {

	private static final long serialVersionUID = -2573142063000056382L;
}

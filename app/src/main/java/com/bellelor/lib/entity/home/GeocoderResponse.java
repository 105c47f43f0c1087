/*
 * Serializable geocoder response type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeocoderResponse implements Serializable {

	private static final long serialVersionUID = -3076255444287337322L;
}

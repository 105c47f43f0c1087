/*
 * Serializable entity that declares only a serialVersionUID and no mapped fields.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecificationLists implements Serializable {

	private static final long serialVersionUID = 2035998744082542856L;
}

package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class PropertyValue extends BaseEntity{

	private static final long serialVersionUID = 5033509559647081909L;
	
	/**
	 * <pre>
	 * valueId
	 * </pre>
	 */
	@SerializedName("ValueId")
	private String valueId;

	/**
	 * <pre>
	 * valueDescription
	 * </pre>
	 */
	@SerializedName("ValueDescription")
	private String valueDescription;

	/**
	 * <pre>
	 * Setter for valueId
	 * </pre>
	 */
	public void setValueId(String valueId) {
		this.valueId = valueId;
	}

	/**
	 * <pre>
	 * Getter for valueId
	 * </pre>
	 */
	public String getValueId() {
		return valueId;
	}

	/**
	 * <pre>
	 * Setter for valueDescription
	 * </pre>
	 */
	public void setValueDescription(String valueDescription) {
		this.valueDescription = valueDescription;
	}

	/**
	 * <pre>
	 * Getter for valueDescription
	 * </pre>
	 */
	public String getValueDescription() {
		return valueDescription;
	}
}

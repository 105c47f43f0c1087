/*
 * Pairs a value id with its description, both strings filled from the ValueId and ValueDescription
 * JSON keys; a fixed serialVersionUID keeps the serialized form from depending on a computed id.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class PropertyValue extends BaseEntity {
	private static final long serialVersionUID = 5033509559647081909L;
	@SerializedName("ValueId")
	private String valueId;
	
	public void setValueId(String valueId){
		this.valueId = valueId;
	}
	
	public String getValueId(){
		return valueId;
	}
	
	@SerializedName("ValueDescription")
	private String valueDescription;
	
	public void setValueDescription(String valueDescription){
		this.valueDescription = valueDescription;
	}
	
	public String getValueDescription(){
		return valueDescription;
	}
}

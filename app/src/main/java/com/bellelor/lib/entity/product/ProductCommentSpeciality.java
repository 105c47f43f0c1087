/*
 * Pairs a property name with a selection flag that is kept as a String rather than a boolean,
 * adding both to what BaseEntity holds.
 */
package com.bellelor.lib.entity.product;

import com.bellelor.lib.entity.BaseEntity;

public class ProductCommentSpeciality extends BaseEntity
{
	private static final long serialVersionUID = 7952371623132957473L;
	private String isselect;
	private String propertyName;
	
	public String getIsselect()
	{
		return isselect;
	}
	public void setIsselect(String isselect)
	{
		this.isselect = isselect;
	}
	public String getPropertyName()
	{
		return propertyName;
	}
	public void setPropertyName(String propertyName)
	{
		this.propertyName = propertyName;
	}
}

/*
 * Carries allocation messages as a list of strings plus one limit message, both filled by Gson
 * from their JSON keys and exposed through plain getters and setters.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductAllocateInfo implements Serializable
{
	private static final long	serialVersionUID	= -7740531962718581669L;
	
	/**
	 * The key is spelled ProductAllcateMessage and must match the JSON exactly for Gson to fill
	 * this list.
	 */
	@SerializedName("ProductAllcateMessage")
	private List<String> mProductAllcateMessage;
	
	@SerializedName("ProductLimitMessage")
	private String mProductLimitMessage;
	

	public List<String> getmProductAllcateMessage()
	{
		return mProductAllcateMessage;
	}

	public void setmProductAllcateMessage(
			List<String> mProductAllcateMessage)
	{
		this.mProductAllcateMessage = mProductAllcateMessage;
	}

	public String getmProductLimitMessage()
	{
		return mProductLimitMessage;
	}

	public void setmProductLimitMessage(String mProductLimitMessage)
	{
		this.mProductLimitMessage = mProductLimitMessage;
	}
}

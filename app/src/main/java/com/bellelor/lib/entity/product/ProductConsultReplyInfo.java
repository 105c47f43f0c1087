/*
 * One reply to a consult as Gson reads it, with its numbers, customer, text, status, type, flags
 * and date; the accessors only pass values through.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.myaccount.CustomerInfo;

public class ProductConsultReplyInfo
{
	@SerializedName("SysNo")
	private int mSysNo;

	/**
	 * A plain int; nothing here links it to a ProductConsultItemInfo object.
	 */
	@SerializedName("ConsultSysNo")
	private int mConsultSysNo;
	
	/**
	 * Filled separately from mCustomerSysNo, and the setters do not keep the two in step.
	 */
	@SerializedName("Customer")
	private CustomerInfo mCustomer;
	
	@SerializedName("CustomerSysNo")
	private int mCustomerSysNo;	
	
	@SerializedName("Content")
	private String mContent;
	
	/**
	 * Status and Type are free strings, and no set of allowed values is checked here.
	 */
	@SerializedName("Status")
	private String mStatus;
	
	@SerializedName("Type")
	private String mType;

	/**
	 * These flags are strings, not booleans, so callers compare text instead of testing true or
	 * false.
	 */
	@SerializedName("IsTop")
	private String mIsTop;

	/**
	 * Kept as the raw JSON string, with no date parsing.
	 */
	@SerializedName("InDate")
	private String mInDate;

	@SerializedName("NeedAdditionalText")
	private String mNeedAdditionalText;

	public void setSysNo(int sysNo)
	{
		mSysNo = sysNo;
	}

	public int getSysNo()
	{
		return mSysNo;
	}
	
	public void setConsultSysNo(int consultSysNo)
	{
		mConsultSysNo = consultSysNo;
	}

	public int getConsultSysNo()
	{
		return mConsultSysNo;
	}
	
	public void setCustomer(CustomerInfo customer)
	{
		mCustomer = customer;
	}
	
	public CustomerInfo getCustomer()
	{
		return mCustomer;
	}
	
	public void setContent(String content)
	{
		mContent = content;
	}
	
	public String getContent()
	{
		return mContent;
	}
	
	public void setStatus(String status)
	{
		mStatus = status;
	}
	
	public String getStatus()
	{
		return mStatus;
	}
	
	public void setType(String type)
	{
		mType = type;
	}
	
	public String getType()
	{
		return mType;
	}

	public void setIsTop(String isTop)
	{
		mIsTop = isTop;
	}
	
	public String getIsTop()
	{
		return mIsTop;
	}

	public void setInDate(String inDate)
	{
		mInDate = inDate;
	}
	
	public String getInDate()
	{
		return mInDate;
	}
	
	public void setCustomerSysNo(int customerSysNo)
	{
		mCustomerSysNo = customerSysNo;
	}
	
	public int getCustomerSysNo()
	{
		return mCustomerSysNo;
	}

	public void setNeedAdditionalText(String needAdditionalText)
	{
		mNeedAdditionalText = needAdditionalText;
	}

	public String getNeedAdditionalText()
	{
		return mNeedAdditionalText;
	}
}

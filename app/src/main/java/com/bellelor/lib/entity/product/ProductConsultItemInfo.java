/*
 * One consult entry as Gson reads it: who asked about which product, the text, type, status and
 * date, and the replies as a full list, a paged list and two single reply objects. Each accessor
 * only reads or writes its own field; no count or status is worked out here.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.myaccount.CustomerInfo;

import java.util.List;

public class ProductConsultItemInfo
{
	/**
	 * Type codes are one-letter strings, and the ALL code is a single space, so comparisons must
	 * use that exact space.
	 */
	public static final String CONSULT_TYPE_ALL = " ";
	public static final String CONSULT_TYPE_PRODUCT = "D";
	public static final String CONSULT_TYPE_TRANSPORT = "S";
	public static final String CONSULT_TYPE_PAY = "P";
	public static final String CONSULT_TYPE_INVOICE = "W";
	public static final String CONSULT_TYPE_GIFT = "A";
	public static final String CONSULT_TYPE_FREQUENCY = "Q";
	
	public static final String CONSULT_STATUS_OPEN = "O";
	/**
	 * This status and CONSULT_TYPE_GIFT are both "A", so a bare "A" only has meaning together with
	 * the field it came from.
	 */
	public static final String CONSULT_STATUS_APPROVED = "A";
	
	
	@SerializedName("SysNo")
	private int mSysNo;

	@SerializedName("ProductSysNo")
	private int mProductSysNo;
	
	@SerializedName("ProductName")
	private String mProductName;
	
	@SerializedName("ProductCode")
	private String mProductCode;
	
	/**
	 * The customer object and mCustomerSysNo come from separate JSON keys, and neither setter
	 * updates the other.
	 */
	@SerializedName("Customer")
	private CustomerInfo mCustomer;
	
	@SerializedName("CustomerSysNo")
	private int mCustomerSysNo;
	
	@SerializedName("Content")
	private String mContent;
	
	@SerializedName("Status")
	private String mStatus;
	
	@SerializedName("Type")
	private String mType;
	
	/**
	 * Read from its own JSON key rather than counted from either reply list, so it can differ from
	 * their sizes.
	 */
	@SerializedName("ReplyCount")
	private int mReplyCount;

	/**
	 * Kept as the raw JSON string, with no date parsing.
	 */
	@SerializedName("InDate")
	private String mInDate;
	
	@SerializedName("ReplyList")
	private List<ProductConsultReplyInfo> mReplyList;
	
	/**
	 * A second list kept apart from mReplyList; setting one leaves the other as it was.
	 */
	@SerializedName("PagedReplyList")
	private List<ProductConsultReplyInfo> mPagedReplyList;

	/**
	 * The two single replies are separate from both lists and stay null when their keys are
	 * missing from the JSON.
	 */
	@SerializedName("ManufactureReply")
	private ProductConsultReplyInfo mManufactureReply;

	@SerializedName("NeweggReply")
	private ProductConsultReplyInfo mNeweggReply;

	public void setSysNo(int sysNo)
	{
		mSysNo = sysNo;
	}

	public int getSysNo()
	{
		return mSysNo;
	}
	
	public void setProductSysNo(int productSysNo)
	{
		mProductSysNo = productSysNo;
	}

	public int getProductSysNo()
	{
		return mProductSysNo;
	}
	
	public void setProductName(String productName)
	{
		mProductName = productName;
	}
	
	public String getProductName()
	{
		return mProductName;
	}
	
	public void setProductCode(String productCode)
	{
		mProductCode = productCode;
	}
	
	public String getProductCode()
	{
		return mProductCode;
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
	
	public void setReplyCount(int replyCount)
	{
		mReplyCount = replyCount;
	}
	
	public int getReplyCount()
	{
		return mReplyCount;
	}
	
	public void setInDate(String inDate)
	{
		mInDate = inDate;
	}
	
	public String getInDate()
	{
		return mInDate;
	}

	
	public void setReplyList(List<ProductConsultReplyInfo> replyList)
	{
		mReplyList = replyList;
	}

	public List<ProductConsultReplyInfo> getReplyList()
	{
		return mReplyList;
	}
	
	public void setPagedReplyList(List<ProductConsultReplyInfo> pagedReplyList)
	{
		mPagedReplyList = pagedReplyList;
	}

	public List<ProductConsultReplyInfo> getPagedReplyList()
	{
		return mPagedReplyList;
	}

	public void setManufactureReply(ProductConsultReplyInfo manufactureReply)
	{
		mManufactureReply = manufactureReply;
	}

	public ProductConsultReplyInfo getManufactureReply()
	{
		return mManufactureReply;
	}

	public void setNeweggReply(ProductConsultReplyInfo neweggReply)
	{
		mNeweggReply = neweggReply;
	}

	public ProductConsultReplyInfo getNeweggReply()
	{
		return mNeweggReply;
	}

	public void setCustomerSysNo(int customerSysNo)
	{
		mCustomerSysNo = customerSysNo;
	}

	public int getCustomerSysNo()
	{
		return mCustomerSysNo;
	}
}

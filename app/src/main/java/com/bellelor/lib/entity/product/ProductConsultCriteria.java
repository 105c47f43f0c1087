/*
 * Public query fields for a consult list, each mapped by Gson to its SerializedName key. The two
 * constants name the values 0 and 1 for customerReply, which is not checked.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

public class ProductConsultCriteria
{
	public static final int CUSTOMER_REPLY_EXCLUDE = 0;
	public static final int CUSTOMER_REPLY_INCLUDE = 1;
	
	@SerializedName("ProductSysNo")
	public int productSysNo;
	
	@SerializedName("ProductGroupSysNo")
	public int productGroupSysNo;
	
	@SerializedName("ConsultType")
	public String consultType;
	
	@SerializedName("PageSize")
	public int pageSize;
	
	@SerializedName("PageNumber")
	public int pageNumber;
	
	@SerializedName("CustomerReply")
	public int customerReply;
}

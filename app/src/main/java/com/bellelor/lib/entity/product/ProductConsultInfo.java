/*
 * Holds one page of consult entries with its paging info, read by Gson and exposed through the
 * HasPageInfo and HasCollection interfaces.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.util.Collection;
import java.util.List;

public class ProductConsultInfo implements HasPageInfo, HasCollection<ProductConsultItemInfo>
{
	@SerializedName("PagingInfo")
	private PageInfo mPagingInfo;

	@SerializedName("ConsultDataList")
	private List<ProductConsultItemInfo> mConsultDataList;

	public void setPageInfo(PageInfo pagingInfo)
	{
		mPagingInfo = pagingInfo;
	}

	@Override
	public PageInfo getPageInfo()
	{
		return mPagingInfo;
	}
	
	public void setConsultDataList(List<ProductConsultItemInfo> consultDataList)
	{
		mConsultDataList = consultDataList;
	}

	public List<ProductConsultItemInfo> getConsultDataList()
	{
		return mConsultDataList;
	}
	
	/**
	 * Returns the same list as getConsultDataList, or null when ConsultDataList was missing from
	 * the JSON.
	 */
	@Override
	public Collection<ProductConsultItemInfo> getList()
	{
		return mConsultDataList;
	}
}

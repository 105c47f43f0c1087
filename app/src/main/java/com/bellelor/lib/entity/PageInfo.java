/*
 * Gson-mapped paging block holding the current page number, the page size and the total count as
 * ints, each under its JSON key. A key absent from the JSON leaves its field at zero, and nothing
 * here checks the values against each other.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分页信息：当前页码、每页条数与总条数。
 */
public class PageInfo implements Serializable {

	private static final long serialVersionUID = 2963145566731924471L;

	@SerializedName("PageNumber")
	private int pageNumber;

	@SerializedName("PageSize")
	private int pageSize;

	@SerializedName("TotalCount")
	private int totalCount;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

/*
 * Holds one page of an order listing as Gson reads it. The JSON key PageInfo fills the paging data
 * and OrderInfoList fills the OrderInfos list, and the accessors hand both back unchanged.
 */
package com.bellelor.app.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;
import com.bellelor.app.entity.product.PageInfos;

import java.util.List;

/**
 * 订单信息集合类。
 */
public class Orders extends BaseEntity {
	private static final long serialVersionUID = -1013141705429033669L;

	@SerializedName("PageInfo")
	private PageInfos pageInfo;
	/**
	 * Stays null when the response has no OrderInfoList key. The getter returns this same list, so
	 * any change a caller makes to it also changes this object.
	 */
	@SerializedName("OrderInfoList")
	private List<OrderInfos> orderInfoList;

	/**
	 * 获取订单信息。
	 * 
	 * @return 订单信息。
	 */
	public List<OrderInfos> getOrderInfoList() {
		return orderInfoList;
	}

	/**
	 * 设置订单信息。
	 * 
	 * @param orderInfoList
	 *            订单信息。
	 */
	public void setOrderInfoList(List<OrderInfos> orderInfoList) {
		this.orderInfoList = orderInfoList;
	}

	/**
	 * 获取分页信息。
	 * 
	 * @return 分页信息。
	 */
	public PageInfos getPageInfo() {
		return pageInfo;
	}

	/**
	 * 设置分页信息。
	 * 
	 * @param pageInfo
	 *            分页信息。
	 */
	public void setPageInfo(PageInfos pageInfo) {
		this.pageInfo = pageInfo;
	}

}

package com.bellelor.app.util;

import android.graphics.Bitmap;

import com.bellelor.lib.entity.cart.ShoppingItemInfos;
import com.bellelor.lib.entity.order.OrderDetailInfos;
import com.bellelor.lib.entity.myaccount.NeweggTicketInfo;

import java.util.List;

/**
 * <p>
 * application common varial keyword, include file name, keyword used in Intent,
 * parameter name
 * </p>
 * 
 */
public class AppConstant {

	public static final int STATUS_FAILURE = 0;
	public static final int STATUS_SUCCESS = 1;

	public static final int PRODUCT_SEARCH_LIST_PAGESIZE = 20;

	public static final String PREV_ACTIVITY = "previous activity";

	public static final int ORDER_LIST_PAGESIZE = 20;
	
	public static final String HMACSHA1_HASH_KEY = "YOUR_HMACSHA1_HASH_KEY";
	
	public static String SERVICE_REQUEST_SUCCESS = "000";
	
	public static OrderDetailInfos ORDERDETAIL= null;
	
	public static List<NeweggTicketInfo> VOUCHER_LIST = null;
	
	/**
	 * Cached shopping item info, which will be put into default wish list
	 */
	public static ShoppingItemInfos WAIT_ADD_TO_WISHLIST_ITEM = null;
	
	public static Bitmap MYACCOUNTIMAGE = null;
}

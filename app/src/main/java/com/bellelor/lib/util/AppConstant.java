package com.bellelor.lib.util;

import android.graphics.Bitmap;

import com.bellelor.lib.entity.cart.ShoppingItemInfos;
import com.bellelor.lib.entity.myaccount.NeweggTicketInfo;
import com.bellelor.lib.entity.order.OrderDetailInfos;

import java.util.List;

/**
 * App wide constants
 * 
 * 
 */
public class AppConstant {

    // hmacSha1's hashKey
    public static final String HMACSHA1_HASH_KEY = "YOUR_HMACSHA1_HASH_KEY";

    // simple product product list page size
    public final static int PRODUCT_SEARCH_LIST_PAGESIZE = 20;

    // orderList default page size
    public final static int ORDER_LIST_PAGESIZE = 20;

    // success request code
    public static String SERVICE_REQUEST_SUCCESS = "000";

    // activity enterance
    public static String PREV_ACTIVITY = null;

    /**
     * A static reference to Order Detail Info List
     */
    public static OrderDetailInfos ORDERDETAIL;

    /**
     * A static reference to Voucher List which is the result
     * of VoucherList web service
     */
    public static List<NeweggTicketInfo> VOUCHER_LIST;

    /**
     * A static reference to the items in current shop-cart
     * which will added into wish list.
     */
    public static ShoppingItemInfos WAIT_ADD_TO_WISHLIST_ITEM;

    /**
     * MY ACCOUNT IMAGE
     */
    public static Bitmap MYACCOUNTIMAGE;

    /**
     * status success
     */
    public static final int STATUS_SUCCESS = 1;

    /**
     * status failure
     */
    public static final int STATUS_FAILURE = 0;

}

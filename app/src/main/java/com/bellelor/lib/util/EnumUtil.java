package com.bellelor.lib.util;

/**
 * App wide type constants and enums
 * 
 * 
 */
public final class EnumUtil {
	/**
	 * MyAccount
	 */
	public static final String ACTIVIT_ENTRANCE_MYACCOUNT = "MyAccount";

	/**
	 * OrderPreview
	 */
	public static final String ACTIVIT_ENTRANCE_ORDERPREVIEW = "OrderPreview";

	/** newegg product stock type**/
	/**
	 * can not buy
	 */
	public final static int PRODUCTSTOCKTYPE_NOTBUY = -1;
	/**
	 * can download
	 */
	public final static int PRODUCTSTOCKTYPE_DOWNLOAD_CANBUY = 1;
	/**
	 * can buy
	 */
	public final static int PRODUCTSTOCKTYPE_NORMAL_CANBUY = 0;
	/**
	 * can not buy
	 */
	public final static int PRODUCTSTOCKTYPE_PRE_ORDER_NOTBUY = 2;
	
	public final static int PRODUCTSTOCKTYPE_BACK_ORDER_NOTBUY = 3;
	/**
	 * can not buy
	 */
	public final static int PRODUCTSTOCKTYPE_AUTO_NOTIFY_NOTBUY = 4;
	/**
	 * can buy
	 */
	public final static int PRODUCTSTOCKTYPE_CONTINUE_CANBUY = 5;
	
	/**
	 * Avoid form duplication submission operate ADD
	 */
	public final static String Form_OPERATE_ADD = "ADD";
	/**
	 * Avoid form duplication submission operate EDIT
	 */
	public final static String Form_OPERATE_EDIT = "EDIT";
	/**
	 * Avoid form duplication submission operate DELETE
	 */
	public final static String FORM_OPERATE_DELETE = "DELETE";

	/**
	 * a Enum to indicate the product type
	 *
	 *
	 */
	public static enum ProductTypeInfo{
		neweggItem(0),
		sellerItem(1),
		parentItem(2);

		private final int value;

		ProductTypeInfo(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	   /**
	    * Product List Type
	    *
	    *
	    */
		public static enum ProductListType{
			DailyDealsList(0),
			StoreContentList(1),
			SearchResultList(2),
			SubCategoryList(3);


			private final int value;

			ProductListType(int value) {
				this.value = value;
			}

			public int getValue() {
				return value;
			}
		}


	/**
	 * Cart detail row types
	 *
	 *
	 */
	public final static int CARTROWTYPECOMBOHEADER = 0;
	public final static int CARTROWTYPECOMBOITEM = 1;
	public final static int CARTROWTYPECOMBOSUBTOTAL = 2;
	public final static int CARTROWTYPESINGLEITEMHEADER = 3;
	public final static int CARTROWTYPESINGLEITEMITEM = 4;
	public final static int CARTROWTYPETOTALPRICE = 5;
	public final static int CARTROWTYPECHECKOUT = 6;

	/**
	 * Newegg Domain Type
	 */
	public final static int NeweggDomain_Type_CAN = 0;
	public final static int NeweggDomain_Type_B2B = 1;
	public final static int NeweggDomain_Type_USA = 2;

	public final static String NEWEGGDOMAINTYPE_CAN = "Newegg.ca";
	public final static String NEWEGGDOMAINTYPE_B2B = "NeweggBusiness.com";
	public final static String NEWEGGDOMAINTYPE_USA = "Newegg.com";

	/**
	 * return result is null
	 */
	public static final int RETURN_RESULT_ISNULL = 4;
	/**
	 * json to object error
	 */
	public static final int JSON_ERROR = 1;

	public static final int SUB_ACTIVITY_REQUEST_CODE = 1;
	/**
	 * request io error
	 */
	public static final int WEB_IO_ERROR = 0;
	/**
	 * request server error
	 */
	public static final int WEB_SERVER_ERROR = 2;

	public static final int WEB_CLIENT_ERROR = 3;
	
	//OrderPreview ListView Type
	public final static int ORDERPREVIEWDESCRPTIONROW =1;
	public final static int ORDERPREVIEWCVV2ROW=2;
	public final static int ORDERPREVIEWSHIPPINGPROMITION=3;
	public final static int ORDERPREVIEWTITLEROW = 0;
	public final static int ORDERPREVIEWHEADERADAPTER = 0;
	public final static int ORDERPREVIEWORDERADAPTER = 1;
	public final static int ORDERPREVIEWFOOTERADAPTER = 2;
	public final static int ORDERPREVIEWITEMHEADER = 4;
	public final static int ORDERPREVIEWITEM = 5;
	public final static int ORDERPREVIEWSHIPPINGORPCODE = 6;
	public final static int ORDERPREVIEWDISCOUNTROW = 7;
	public final static int ORDERPREVIEWPLACEORDER = 8;
	
	//orderdetail order status
	public final static String ORDERSTATUS_PROCESSING = "Processing";
	public final static String ORDERSTATUS_VOID = "待审核";
	public final static String ORDERSTATUS_HOLD = "待支付";
	public final static String ORDERSTATUS_SHIPPED = "Shipped";
	public final static String ORDERSTATUS_CHARGED="Charged";
	public final static String ORDERSTATUS_PACKAGEING="Packaging";

}

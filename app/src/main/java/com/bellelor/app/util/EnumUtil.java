/*
 * Gathers shared constants: entry-point tags, form operation names, a request code, view-type ids
 * for the order-preview and cart lists, error kinds, stock states, domain names with int codes,
 * and order-status text. Two enums also pair each name with a fixed int value.
 */
package com.bellelor.app.util;

public final class EnumUtil {
	/**
	 * Entry-point tags; the two values are distinct strings, so a receiving screen can tell which
	 * flow opened it.
	 */
	public static final String ACTIVIT_ENTRANCE_ORDERPREVIEW = "OrderPreview";

	public static final String ACTIVIT_ENTRANCE_MYACCOUNT = "MyAccount";

	/**
	 * Form operation values sent as the plain strings ADD, EDIT and DELETE.
	 */
	public static final String Form_OPERATE_ADD = "ADD";

	public static final String Form_OPERATE_EDIT = "EDIT";

	public static final String FORM_OPERATE_DELETE = "DELETE";

	/**
	 * Request code value 1, intended for the startActivityForResult-style helpers.
	 */
	public static final int SUB_ACTIVITY_REQUEST_CODE = 1;

	// OrderPreview adapter类型
	public static final int ORDERPREVIEWHEADERADAPTER = 0;

	public static final int ORDERPREVIEWORDERADAPTER = 1;

	public static final int ORDERPREVIEWFOOTERADAPTER = 2;

	// OrderPreview每行数据的类型
	public static final int ORDERPREVIEWTITLEROW = 0;

	/**
	 * Row types run from 0 to 8 without gaps, the range Android list adapters require of item view
	 * types (0 to getViewTypeCount()-1), so a new row type would take 9.
	 */
	public static final int ORDERPREVIEWDESCRPTIONROW = 1;

	public static final int ORDERPREVIEWCVV2ROW = 2;

	public static final int ORDERPREVIEWSHIPPINGPROMITION = 3;

	public static final int ORDERPREVIEWITEMHEADER = 4;

	public static final int ORDERPREVIEWITEM = 5;

	public static final int ORDERPREVIEWSHIPPINGORPCODE = 6;

	public static final int ORDERPREVIEWDISCOUNTROW = 7;

	public static final int ORDERPREVIEWPLACEORDER = 8;

	/**
	 * Error kinds take the five distinct values 0 to 4, but the numeric order differs from the
	 * declaration order because WEB_IO_ERROR is 0 and JSON_ERROR is 1.
	 */
	public static final int JSON_ERROR = 1;

	public static final int WEB_IO_ERROR = 0;

	public static final int WEB_SERVER_ERROR = 2;

	public static final int WEB_CLIENT_ERROR = 3;

	public static final int RETURN_RESULT_ISNULL = 4;
	
	//商品库存常量(存放着转化成int型的值)
	public static final int PRODUCTSTOCKTYPE_NORMAL_CANBUY=0;//正常可购买：0
	public static final int PRODUCTSTOCKTYPE_DOWNLOAD_CANBUY=1;//下载可购买：1
	public static final int PRODUCTSTOCKTYPE_PRE_ORDER_NOTBUY=2;//预购不可购买：2
	public static final int PRODUCTSTOCKTYPE_BACK_ORDER_NOTBUY=3;//暂时缺货不可购买：3
	public static final int PRODUCTSTOCKTYPE_AUTO_NOTIFY_NOTBUY=4;//缺货自动通知不可购买：4
	public static final int PRODUCTSTOCKTYPE_CONTINUE_CANBUY=5;//持续可购买：5
	public static final int PRODUCTSTOCKTYPE_NOTBUY=-1;//不能购买：-1
	
	public static final String NEWEGGDOMAINTYPE_CAN = "Newegg.ca";
	/**
	 * The string and int domain constants are parallel: CAN=0, B2B=1 and USA=2 follow the
	 * declaration order of the three strings.
	 */
	public static final String NEWEGGDOMAINTYPE_B2B = "NeweggBusiness.com";
	public static final String NEWEGGDOMAINTYPE_USA = "Newegg.com";
	
	public static final int NeweggDomain_Type_CAN = 0;
	public static final int NeweggDomain_Type_B2B = 1;
	public static final int NeweggDomain_Type_USA = 2;
	
	//订单状态
	public static final String ORDERSTATUS_HOLD = "待支付";
    public static final String ORDERSTATUS_VOID = "待审核";
    public static final String ORDERSTATUS_PACKAGEING = "Packaging";
    public static final String ORDERSTATUS_SHIPPED = "Shipped";
    public static final String ORDERSTATUS_PROCESSING = "Processing";
    public static final String ORDERSTATUS_CHARGED = "Charged";
    
    /**
     * Values come from getValue rather than ordinal(), so reordering the declarations keeps each
     * number; here they happen to equal the ordinals 0 to 2.
     */
    public static enum ProductTypeInfo{
    	neweggItem(0),
    	sellerItem(1),
    	parentItem(2);
    	private final int value;
    	private ProductTypeInfo(int value){
    		this.value=value;
    	}
    	public int getValue(){return value;}
    }
    
    /**
     * Same explicit-value pattern; values 0 to 3 distinguish the four list kinds.
     */
    public static enum ProductListType{
    	DailyDealsList(0),
    	StoreContentList(1),
    	SearchResultList(2),
    	SubCategoryList(3);
    	private final int value;
    	private ProductListType(int value){
    		this.value=value;
    	}
    	public int getValue(){return value;}
    }
    
 // CartActivity Type  
    public static final int CARTROWTYPECOMBOHEADER=0;
    /**
     * Cart row view types run from 0 to 6 without gaps, under the same adapter view-type range
     * rule as the order-preview rows.
     */
    public static final int CARTROWTYPECOMBOITEM=1;
    public static final int CARTROWTYPECOMBOSUBTOTAL=2;
    public static final int CARTROWTYPESINGLEITEMHEADER=3;
    public static final int CARTROWTYPESINGLEITEMITEM=4;
    public static final int CARTROWTYPETOTALPRICE=5;
    public static final int CARTROWTYPECHECKOUT=6; 
}

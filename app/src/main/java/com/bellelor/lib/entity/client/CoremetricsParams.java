package com.bellelor.lib.entity.client;

public class CoremetricsParams {
    public static final int TAGTYPE_ERROR = 404;
    /**
     * Page View
     */
    public static final int TAGTYPE_PAGEVIEW = 1;
    /**
     * 注册页面
     */
    public static final int TAGTYPE_REGISTRATION = 2;
    /**
     * 产品订单（购物车）
     */
    public static final int TAGTYPE_ORDER = 3;
    /**
     * Shop Action
     */
    public static final int TAGTYPE_SHOPACTION = 4;
    /**
     * Product View
     */
    public static final int TAGTYPE_PRODUCTVIEW = 5;
    /**
     * Technical Properties
     */
    public static final int TAGTYPE_TECHNICALPROPERTIES = 6;
    /**
     * Conversion Events
     */
    public static final int TAGTYPE_CONVERSIONEVENT = 14;
    /**
     * Element Event
     */
    public static final int TAGTYPE_ELEMENT = 15;

    /**
     * Coremetrics ClientID
     */
    public static final String PARAM_CLIENT_ID = "ci";
    /**
     * tag ID
     */
    public static final String PARAM_TAG_ID = "tid";
    /**
     * CM Data Rule Version
     */
    public static final String PARAM_VN2 = "vn2";
    /**
     * Standard Date
     */
    public static final String PARAM_STANDARD_DATE = "st";
    /**
     * Order Extra String Prifix
     */
    public static final String PARAM_ORDER_EXTRA_STRING_PREFIX = "or";
    /**
     * Order Attribute String Prifix
     */
    public static final String PARAM_ORDER_ATTRIBUTES_STRING_PREFIX = "o_a";
    /**
     * JavaScript Version
     */
    public static final String PARAM_JAVASCRIPT_VERSION = "jv";
    /**
     * Java Enabled Flag
     */
    public static final String PARAM_JAVA_ENABLED = "je";
    /**
     * Browser Plugin Prefix
     */
    public static final String PARAM_BROWSER_PLUGIN_PREFIX = "np";
    /**
     * Monitor Resolution Width
     */
    public static final String PARAM_MONITOR_RESOLUTION_WIDTH = "sw";
    /**
     * Monitor Resolution Height
     */
    public static final String PARAM_MONITOR_RESOLUTION_HEIGHT = "sh";
    /**
     * Monitor Color Depth
     */
    public static final String PARAM_MONITOR_COLOR_DEPTH = "pd";
    /**
     * Time Zone
     */
    public static final String PARAM_TIME_ZONE = "tz";
    /**
     * CM Data Rule Version
     */
    public static final String PARAM_VN1 = "vn1";
    /**
     * Encoding
     */
    public static final String PARAM_ENCODING = "ec";
    /**
     * Referring Page
     */
    public static final String PARAM_REFERRING_PAGE = "rf";
    /**
     * Sending Page
     */
    public static final String PARAM_SENDING_PAGE = "ul";
    /**
     * Random Number
     */
    public static final String PARAM_RANDOMNUMBER = "rnd";
    /**
     * Page ID
     */
    public static final String PARAM_PAGE_ID = "pi";
    /**
     * Category ID
     */
    public static final String PARAM_CATEGORY_ID = "cg";
    /**
     * Page View Extra String Prifix
     */
    public static final String PARAM_PAGEVIEW_EXTRA_STRING_PREFIX = "pv";
    /**
     * Page View Attribute String Prifix
     */
    public static final String PARAM_PAGEVIEW_ATTRIBUTES_STRING_PREFIX = "pv_a";
    /**
     * Product ID
     */
    public static final String PARAM_PRODUCT_ID = "pr";
    /**
     * Product Name
     */
    public static final String PARAM_PRODUCT_NAME = "pm";
    /**
     * Product Page View Count Flag
     */
    public static final String PARAM_PAGE_COUNT_FLAG = "pc";
    /**
     * Previous Page ID
     */
    public static final String PARAM_PREVIOUS_PAGE_ID = "lp";
    /**
     * Product Extra String Prefix
     */
    public static final String PARAM_PRODUCTVIEW_EXTRA_STRING_PREFIX = "pr";
    /**
     * Product Attribute String Prefix
     */
    public static final String PARAM_PRODUCTVIEW_ATTRIBUTES_STRING_PREFIX = "pr_a";
    /**
     * Customer ID
     */
    public static final String PARAM_CUSTOMER_ID = "cd";
    /**
     * Customer City
     */
    public static final String PARAM_CUSTOMER_CITY = "ct";
    /**
     * State Abbreviation
     */
    public static final String PARAM_CUSTOMER_STATE = "sa";
    /**
     * Customer ZIP/Postal Code
     */
    public static final String PARAM_CUSTOMER_ZIP = "zp";
    /**
     * Customer Email
     */
    public static final String PARAM_CUSTOMER_EMAIL = "em";
    /**
     * OSK Code
     */
    public static final String PARAM_ORDER_OSK = "osk";
    /**
     * Shop Action Type
     */
    public static final String PARAM_SHOP_ACTION_TYPE = "at";
    /**
     * Shipping Charge
     */
    public static final String PARAM_SHIPPING_CHARGE = "sg";
    /**
     * Total Order Value
     */
    public static final String PARAM_ORDER_TOTAL_VALUE = "tr";
    /**
     * Order Number
     */
    public static final String PARAM_ORDER_NUMBER = "on";
    /**
     * Shop Extra String Prefix
     */
    public static final String PARAM_SHOP_EXTRA_STRING_PREFIX = "sx";
    /**
     * Shop Attribute String Prefix
     */
    public static final String PARAM_SHOP_ATTRIBUTES_STRING_PREFIX = "s_a";
    /**
     * Unit Quantity
     */
    public static final String PARAM_SHOP_UNIT_QUANTITY = "qt";
    /**
     * Base Price
     */
    public static final String PARAM_BASE_PRICE = "bp";
    /**
     * Currency Code
     */
    public static final String PARAM_CURRENCY_CODE = "cc";
    /**
     * Search String
     */
    public static final String PARAM_SEARCH_STRING = "se";
    /**
     * Search Results Count
     */
    public static final String PARAM_SEARCH_RESULTS_COUNT = "sr";
    /**
     * Registration Extra String Prefix
     */
    public static final String PARAM_REGISRATION_EXTRA_STRING_PREFIX = "rg";

    /**
     * Element Event ID
     */
    public static final String PARAM_ELEMENT_ID = "eid";
    /**
     * Element Event Flag
     */
    public static final String PARAM_ELEMENT_FLAG = "pflg";
    /**
     * Element Event Category
     */
    public static final String PARAM_ELEMENT_CATEGORY = "ecat";
    /**
     * Element Event Attributes
     */
    public static final String PARAM_ELEMENT_ATTRIBUTES = "e_a";
    /**
     * 转化事件ID
     */
    public static final String PARAM_CONVERSION_EVENT_ID = "cid";
    /**
     * 转化事件分类
     */
    public static final String PARAM_CONVERSION_CATEGORY_ID = "ccid";
    /**
     * 转化事件动作类型
     */
    public static final String PARAM_CONVERSION_ACTION_TYPE = "cat";
    /**
     * 转化事件关联点数
     */
    public static final String PARAM_CONVERSION_POINTS = "cpt";
    /**
     * 转化事件属性值
     */
    public static final String PARAM_CONVERSION_ATTRIBUTES_STRING_PREFIX = "c_a";

    public static final String REQUESTTYPE_HTTP = "Http";

    public static final String REQUESTTYPE_HTTPS = "Https";
}

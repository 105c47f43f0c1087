package com.bellelor.ec.main.cart;

public enum ShopCartFields {
	GOODS_TITLE,            //标题
    GOODS_PROPERTY,         //型号尺寸等
	PRICE,                  //商品单价
	STATUS,                 //商品是否有货状态
	QUANTITY,               //商品单个数量
	TAG_QUANTITY,           //套数 or 件数(总数量)
	MAX_NUMBER,             //最大数量
	CLICK,                  //是否被选中
    TAG_SHOW,                 //是否显示tag部分
    TAG_PRICE,            //tag价格
    TAG_TYPE,            //标签类型
    TAG_ID,              //标签id
	ACTION,             //操作类型，如 Update
	ITEM_LIST,          //tag商品
}

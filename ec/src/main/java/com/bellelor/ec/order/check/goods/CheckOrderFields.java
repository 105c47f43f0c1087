/*
 * Keys under which CheckGoodsManager stores row fields that CheckGoodsAdapter reads.
 */
package com.bellelor.ec.order.check.goods;

public enum CheckOrderFields {
    SHOW_LINE,
    SHOP,
    SHIP,
    SHIP_CLICKABLE,
    SHIP_NOTE,
    SELLER_TYPE;
}

/*
 * An order line item that carries only the ProductInfo data, under its own serialization
 * identifier.
 */
package com.bellelor.lib.entity.myaccount;

import com.bellelor.lib.entity.product.ProductInfo;

public class OrderProductInfo extends ProductInfo {
    private static final long serialVersionUID = 964379962536654243L;
}

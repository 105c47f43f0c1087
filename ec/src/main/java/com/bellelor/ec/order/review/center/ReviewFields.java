/*
 * Extra row keys, used alongside MultipleFields, for opening review screens.
 */
package com.bellelor.ec.order.review.center;

public enum ReviewFields {
    REVIEW,
    SOSYSNO,
    PRODUCT_ID; //商品id


}

/*
 * Keys that SearchProductAdapter passes to getField to read each search product's values.
 */
package com.bellelor.ec.search.result.content;

/**搜索商品每项的各个组成元素（一维数据）
 */

enum ProductFields {
    PRODUCT_TITLE, PRODUCT_SUBTITLE, PRODUCT_PRICE, PRODUCT_ORIGINAL_PRICE,
    PRODUCT_SORT, PRODUCT_RATE, REVIEW_COUNT, PRODUCT_TAG
}

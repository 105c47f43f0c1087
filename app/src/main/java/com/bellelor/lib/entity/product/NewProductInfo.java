/*
 * Gives new-product entries their own type while adding nothing to RecommendProductInfo.
 */
package com.bellelor.lib.entity.product;

/**
 * 
 * 新品数据
 * 
 */
public class NewProductInfo extends RecommendProductInfo {
    private static final long serialVersionUID = 5799823859280618224L;

}

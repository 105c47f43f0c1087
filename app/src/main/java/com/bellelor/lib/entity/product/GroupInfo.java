/*
 * Gives group-buy entries their own type while inheriting every field from ProductBasicInfo.
 */
package com.bellelor.lib.entity.product;

/**
 * 
 * 团购数据
 * 
 */
public class GroupInfo extends ProductBasicInfo {
    private static final long serialVersionUID = -303449619382947288L;
}

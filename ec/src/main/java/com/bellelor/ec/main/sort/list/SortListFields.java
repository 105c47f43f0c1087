/*
 * Keys under which SortListDataParser stores each category's banners, title and subcategory list.
 */
package com.bellelor.ec.main.sort.list;

enum SortListFields {

    //广告栏
    BANNERS,
    //标题
    TITLE,
    //分类
    CATEGORY
}

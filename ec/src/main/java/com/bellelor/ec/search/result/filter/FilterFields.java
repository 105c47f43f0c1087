package com.bellelor.ec.search.result.filter;

public enum FilterFields {

    PARENT_ID, //父条目id
    ID, //筛选条件id
    CLICK, //是否可点击，此处代表点击后是否高亮显示
    IS_CATEGORY, //是否为类目，此处代表面包屑类目
    IS_PRICE; //是否为价格筛选专属

}

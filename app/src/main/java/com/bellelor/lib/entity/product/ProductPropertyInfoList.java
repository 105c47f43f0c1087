/*
 * Holds a list of ProductPropertyInfos read from the ProductPropertyInfoList key, the same key
 * ProductPropertiesInfo reads into ProductPropertyInfo elements. The getter returns null when the
 * key is absent.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

import java.util.List;

public class ProductPropertyInfoList extends BaseEntity {
    private static final long serialVersionUID = -7358882886030638375L;

    @SerializedName("ProductPropertyInfoList")
    private List<ProductPropertyInfos> listProductPropertyInfo;

    public List<ProductPropertyInfos> getListProductPropertyInfo() {
        return listProductPropertyInfo;
    }

    public void setListProductPropertyInfo(List<ProductPropertyInfos> listProductPropertyInfo) {
        this.listProductPropertyInfo = listProductPropertyInfo;
    }
}

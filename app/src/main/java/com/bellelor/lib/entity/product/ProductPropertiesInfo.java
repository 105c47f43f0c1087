/*
 * Holds a list of ProductPropertyInfo read from the ProductPropertyInfoList key.
 * ProductPropertyInfoList reads the same key but into ProductPropertyInfos elements. The getter
 * returns the stored reference, which is null when the key is absent.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductPropertiesInfo implements Serializable {

    private static final long serialVersionUID = -8743116213586232035L;

    @SerializedName("ProductPropertyInfoList")
    private List<ProductPropertyInfo> listProductPropertyInfo;

    public List<ProductPropertyInfo> getListProductPropertyInfo() {
        return listProductPropertyInfo;
    }

    public void setListProductPropertyInfo(List<ProductPropertyInfo> listProductPropertyInfo) {
        this.listProductPropertyInfo = listProductPropertyInfo;
    }

}

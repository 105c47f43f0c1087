/*
 * Carries two lists of ProductBasicInfo, a special list and a hot sale list, as read from JSON; it
 * implements Serializable directly and does not extend BaseEntity.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubCategoryRecommandResult implements Serializable {

    private static final long serialVersionUID = 3798365938932721060L;
    /**
     * The key is spelled SpeicalProductList while the field and accessors say Special; the
     * annotation, not the field name, decides which JSON key fills it.
     */
    @SerializedName("SpeicalProductList")
    private List<ProductBasicInfo> mSpecialProductList;
    @SerializedName("HotSaleProductList")
    private List<ProductBasicInfo> mHotSaleProductList;
    
    public List<ProductBasicInfo> getSpecialProductList() {
        return mSpecialProductList;
    }
    public void setSpecialProductList(List<ProductBasicInfo> specialProductList) {
        this.mSpecialProductList = specialProductList;
    }
    public List<ProductBasicInfo> getHotSaleProductList() {
        return mHotSaleProductList;
    }
    public void setHotSaleProductList(List<ProductBasicInfo> hotSaleProductList) {
        this.mHotSaleProductList = hotSaleProductList;
    }
}

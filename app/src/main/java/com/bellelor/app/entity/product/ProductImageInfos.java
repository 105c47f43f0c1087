/*
 * Pairs a product's basic info with its list of gallery images, read from the ProductInfo and
 * ProductImageList JSON keys.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

import java.util.List;

/**
 * 商品一些级信息
 * 
 */
public class ProductImageInfos extends BaseEntity {

    private static final long   serialVersionUID = 1L;

    // 商品基本信息
    @SerializedName("ProductInfo")
    private ProductBasicInfos   productBasicInfo;

    // 商品图片集合
    @SerializedName("ProductImageList")
    private List<ProductImageLists> productImageList;

    public ProductBasicInfos getProductBasicInfo() {
        return productBasicInfo;
    }

    public void setProductBasicInfo(ProductBasicInfos productBasicInfo) {
        this.productBasicInfo = productBasicInfo;
    }

    /**
     * Holds ProductImageLists entries, while ProductDetailInfos maps the same ProductImageList key
     * to GrallyImage entries; both types read the same image keys.
     */
    public List<ProductImageLists> getProductImageList() {
        return productImageList;
    }

    public void setProductImageList(List<ProductImageLists> productImageList) {
        this.productImageList = productImageList;
    }

}

/*
 * Maps one category entry from JSON: its EnID string, its name and how many products it holds.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class CategoryItemInfo extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @SerializedName("EnID")
    private String enID;

    @SerializedName("CatName")
    private String catName;

    /**
     * ProductCount is 0 both when the server sends 0 and when it leaves the key out, since the int
     * field starts at 0.
     */
    @SerializedName("ProductCount")
    private int productCount;

    public String getEnID() {
        return enID;
    }

    public void setEnID(String enID) {
        this.enID = enID;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

}

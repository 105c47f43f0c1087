/*
 * Models a category node as Gson reads it, with an id, a name and a nested SubCategories list of
 * the same type. One JSON object can therefore describe a whole category hierarchy of any depth.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryLevelInfo implements Serializable {
    
    private static final long serialVersionUID = -2047892378324017049L;
    
    @SerializedName("CatID")
    private int CatID;
    
    @SerializedName("CatName")
    private String CatName;
    
    /**
     * SubCategories is null for a node whose JSON has no such key. Code that walks the tree must
     * treat null like an empty list to end its recursion.
     */
    @SerializedName("SubCategories")
    private List<CategoryLevelInfo> SubCategories;
    
    public int getCatID() {
        return CatID;
    }
    
    public void setCatID(int catID) {
        CatID = catID;
    }
    
    public String getCatName() {
        return CatName;
    }
    
    public void setCatName(String catname) {
        this.CatName = catname;
    }
    
    public List<CategoryLevelInfo> getSubCategories() {
        return SubCategories;
    }
    
    public void setSubCategories(List<CategoryLevelInfo> subCategories) {
        SubCategories = subCategories;
    }
    
}

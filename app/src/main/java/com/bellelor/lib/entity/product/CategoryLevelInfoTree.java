package com.bellelor.lib.entity.product;

import java.util.ArrayList;

public class CategoryLevelInfoTree {
    /**
     * Id.
     */
    private int mCategoryID;
    
    private CategoryLevelInfoTree mParentcategorys;
    
    private String mCategoryName;
    
    private ArrayList<CategoryLevelInfoTree> mCategories = new ArrayList<CategoryLevelInfoTree>();
    
    public CategoryLevelInfoTree() {
        
    }
    
    /**
     * Get the CategoryID
     * 
     * @return the CategoryID
     */
    public int getCategoryID() {
        return mCategoryID;
    }
    
    /**
     * 
     * Set the CategoryID
     * 
     * @param categoryID the categoryID to set
     */
    public void setCategoryID(int categoryID) {
        this.mCategoryID = categoryID;
    }
    
    /**
     * 
     * Get CategoryName
     * 
     * @return CategoryName
     */
    public String getCategoryName() {
        return mCategoryName;
    }
    
    /**
     * 
     * Set CategoryName
     * 
     * @param categoryName the categoryName to set
     */
    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }
    
    /**
     * add child categories
     * 
     * @param categoryLevelInfoTree
     */
    public void addCategory(CategoryLevelInfoTree categoryLevelInfoTree) {
        mCategories.add(categoryLevelInfoTree);
    }
    
    /**
     * find category by position
     * 
     * @param position
     * @return CategoryLevelInfoTree
     */
    public CategoryLevelInfoTree getCategory(int position) {
        return mCategories.get(position);
    }
    
    /**
     * get categories size
     * 
     * @return size
     */
    public int size() {
        return mCategories.size();
    }
    
    /**
     * 
     * Get Parentcategorys
     * 
     * @return Parentcategorys
     */
    public CategoryLevelInfoTree getParentcategorys() {
        return mParentcategorys;
    }
    
    /**
     * 
     * Set Parentcategorys
     * 
     * @param parentcategorys the parentcategorys to set
     */
    public void setmParentcategorys(CategoryLevelInfoTree parentcategorys) {
        this.mParentcategorys = parentcategorys;
    }
    
}

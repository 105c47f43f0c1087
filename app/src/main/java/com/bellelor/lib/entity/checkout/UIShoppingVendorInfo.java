/*
 * Holds one vendor within a seller type: its id, its short name and the shopping items bought from
 * it, each bound to a JSON key by @SerializedName.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Vendor information.
 */
public class UIShoppingVendorInfo implements Serializable
{
    private static final long serialVersionUID = 2645711434206352080L;

    /**
     * vendor sys no.
     */
    @SerializedName("VendorSysNo")
    private int mVendorSysNo;

    /**
     * vendor brief name.
     */
    @SerializedName("VendorBriefName")
    private String mVendorBriefName;

    /**
     * The field name starts with a capital letter, unlike the m-prefixed fields, but the
     * annotation alone sets the JSON key.
     */
    @SerializedName("ShoppingItemList")
    private List<ShoppingItemInfo> ShoppingItemList;

    public int getVendorSysNo() {
        return mVendorSysNo;
    }
    public void setVendorSysNo(int vendorSysNo) {
        this.mVendorSysNo = vendorSysNo;
    }
    public String getVendorBriefName() {
        return mVendorBriefName;
    }
    public void setVendorBriefName(String vendorBriefName) {
        this.mVendorBriefName = vendorBriefName;
    }
    /**
     * Returns the stored list itself, or null when the key was absent.
     */
    public List<ShoppingItemInfo> getShoppingItemList()
    {
        return ShoppingItemList;
    }
    public void setShoppingItemList(List<ShoppingItemInfo> shoppingItemList)
    {
        this.ShoppingItemList = shoppingItemList;
    }
}

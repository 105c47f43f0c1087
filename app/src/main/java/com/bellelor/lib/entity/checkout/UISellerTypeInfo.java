/*
 * Groups the checkout data for one seller type: its vendors with their items, the chosen shipping
 * type, an error message and a split type code, all read from JSON. It also holds a split choice
 * made on the client. The vendor list leads to UIShoppingVendorInfo and from there to each item,
 * so the seller type sits at the top of that tree.
 */
package com.bellelor.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.ErrorMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Seller type information.
 */
public class UISellerTypeInfo implements Serializable {
    private static final long serialVersionUID = 2645711434206352080L;
    /**
     * Split codes, going by their names: 0 means none, 1 means forced and 2 means optional. They
     * use the same numbers as ShippingTypeResultInfo.
     */
    public static final int SPLIT_TYPE_NONE = 0;
    public static final int SPLIT_TYPE_FORCE = 1;
    public static final int SPLIT_TYPE_OPTIONAL = 2;

    /**
     * seller type sys no
     */
    @SerializedName("SellerTypeSysNo")
    private int mSellerTypeSysNo;

    /**
     * ui shopping vendor info list
     */
    @SerializedName("UIShoppingVendorInfoList")
    private List<UIShoppingVendorInfo> mShoppingVendorList;

    /**
     * shipping type info
     */
    @SerializedName("ShipTypeInfo")
    private ShippingTypeInfo mShipTypeInfo;

    /**
     * error message
     */
    @SerializedName("ErrorMsg")
    private ErrorMsg mErrorMsg;

    /**
     * can be split.
     */
    @SerializedName("SplitType")
    private int mSplitType;

    // split onto multiple bags
    private boolean chooseedIsSplit;

    public int getSellerTypeSysNo() {
        return mSellerTypeSysNo;
    }

    public void setSellerTypeSysNo(int sellerTypeSysNo) {
        this.mSellerTypeSysNo = sellerTypeSysNo;
    }

    public List<UIShoppingVendorInfo> getShoppingVendorList() {
        return mShoppingVendorList;
    }

    public void setShoppingVendorList(
            List<UIShoppingVendorInfo> shoppingVendorList) {
        this.mShoppingVendorList = shoppingVendorList;
    }

    public ShippingTypeInfo getShipTypeInfo() {
        return mShipTypeInfo;
    }

    public void setShipTypeInfo(ShippingTypeInfo shipTypeInfo) {
        this.mShipTypeInfo = shipTypeInfo;
    }

    public ErrorMsg getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(ErrorMsg errorMsg) {
        this.mErrorMsg = errorMsg;
    }

    public int getSplitType() {
        return mSplitType;
    }

    public void setSplitType(int mSplitType) {
        this.mSplitType = mSplitType;
    }

    public boolean getChooseedIsSplit() {
        return chooseedIsSplit;
    }

    public void setChooseedIsSplit(boolean chooseedIsSplit) {
        this.chooseedIsSplit = chooseedIsSplit;
    }
}

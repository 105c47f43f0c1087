/*
 * A cart line reduced to a product ID and a quantity, mapped to the JSON keys ID and Quantity;
 * each one stays 0 when its key is missing.
 */
package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The item in cart
 */
public class CartItem implements Serializable {

    private static final long serialVersionUID = 2671661683096667662L;

    @SerializedName("ID")
    private int mID;
    @SerializedName("Quantity")
    private int mQuantity;

    /**
     * 产品id
     */
    public int getID() {
        return mID;
    }

    public void setID(int ID) {
        this.mID = ID;
    }

    /**
     * 产品数量
     **/
    public void setQuantity(int quantity) {
        this.mQuantity = quantity;
    }

    public int getQuantity() {
        return mQuantity;
    }

}

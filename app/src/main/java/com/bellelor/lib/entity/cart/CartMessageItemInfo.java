package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Wraps one item ID from a message's Data list, which CartInfo matches against cart item IDs when
 * sorting combos.
 */
public class CartMessageItemInfo implements Serializable{

	private static final long serialVersionUID = 2562563738664823782L;
	
	@SerializedName("ID")
	private int mID;

	public void setID(int id) {
		this.mID = id;
	}

	public int getID() {
		return mID;
	}
	

}

package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the cart message list: a code, a description and a Data list of item IDs. CartInfo
 * treats an item as having an error when its ID appears in any message's Data, whatever the code.
 */
public class CartMessageInfo implements Serializable{

	private static final long serialVersionUID = -8088676063143775699L;
	
	@SerializedName("Code")
	private String mCode;
	
	@SerializedName("Description")
	private String mDescription;
	
	/**
	 * This may be null, and CartInfo.itemHasError skips messages whose Data is null.
	 */
	@SerializedName("Data")
	private List<CartMessageItemInfo> mMessageData;


	public void setCode(String code) {
		this.mCode = code;
	}

	public String getCode() {
		return mCode;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setMessageData(List<CartMessageItemInfo> messageData) {
		this.mMessageData = messageData;
	}

	public List<CartMessageItemInfo> getMessageData() {
		return mMessageData;
	}


}

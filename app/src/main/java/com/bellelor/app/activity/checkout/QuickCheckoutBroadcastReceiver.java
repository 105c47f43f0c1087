/*
 * Opens the order preview for a single product when a broadcast with the configured action
 * arrives. The action-only constructor leaves the product ID at -1, so setProductID must be called
 * before the broadcast. Until then, every broadcast is ignored.
 */
package com.bellelor.app.activity.checkout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellelor.lib.entity.cart.CartComboItemInfo;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;

import java.util.ArrayList;

public class QuickCheckoutBroadcastReceiver extends BroadcastReceiver {
	
	private String mActionString;
	/**
	 * -1 means no product is set; onReceive does nothing while it stays -1.
	 */
	private int mProductID = -1;
	private int mQty = 1;
	
	public QuickCheckoutBroadcastReceiver(int productID,int qty,String action){
		super();
		mProductID = productID;
		mQty = qty;
		mActionString = action;
	}
	
	public QuickCheckoutBroadcastReceiver(String action){
		super();
		mActionString = action;
	}
	
	public int getProductID() {
		return mProductID;
	}

	public void setProductID(int mProductID) {
		this.mProductID = mProductID;
	}

	public int getQty() {
		return mQty;
	}

	public void setQty(int mQty) {
		this.mQty = mQty;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (!StringUtil.isEmpty(mActionString) && mProductID != -1) {
			
			// The action is compared as an exact string, so other broadcasts that reach this
			// receiver are ignored.
			if (intent.getAction().equals(mActionString)) {
				final ArrayList<CartComboItemInfo> cartItemList = new ArrayList<CartComboItemInfo>();
				final CartComboItemInfo item = new CartComboItemInfo();
				item.setQuantity(mQty);
				item.setID(mProductID);
				// The combo ID is the product ID as text, with combo type "P", so the item
				// describes a single product entry.
				item.setComboID(String.valueOf(mProductID));
				item.setComboType("P");
				item.setSelectedCheckout(1);
				// 不管快速购是否有更新， item的选中时都用1表示
				item.setAction("None");
				cartItemList.add(item);
				
				final Bundle bundle = new Bundle();
				// Checkout type 1 and the serializable one-item list go in the bundle that
				// IntentUtil.deliverToNextActivity passes on to OrderPreviewActivity.
				bundle.putInt("CHECKOUT_TYPE_KEY", 1);
				bundle.putSerializable("CHECKOUT_ITEMS_KEY", cartItemList);
				IntentUtil.deliverToNextActivity(context,
						OrderPreviewActivity.class, bundle);
			}
		}
	}

}

/*
 * Builds the read-only cart section for one vendor: a header with the vendor name and its product
 * count, above the item views that the CartWrapper holds for that vendor. Each item becomes a
 * normal-product cell or a combo cell depending on its combo type. Both kinds of cell have their
 * checkboxes hidden and are bound together with the cart's message list.
 */
package com.bellelor.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.cart.CartComboItemView;
import com.bellelor.app.activity.cart.CartItemExtention;
import com.bellelor.app.activity.cart.CartItemView;
import com.bellelor.app.activity.cart.CartWrapper;
import com.bellelor.lib.entity.cart.ShoppingComboInfo;
import com.bellelor.lib.entity.cart.ShoppingVendorInfo;
import com.bellelor.lib.util.ScreenUtil;

import java.util.List;

public class CartUIConstructor {
	
	/**
	 * get vendor view info
	 */
	public static View getVendorView(Context context,ShoppingVendorInfo vendorInfo,CartWrapper cartWrapper){
		View vendorView = LayoutInflater.from(context).inflate(R.layout.my_cart_singleitem, null);
		TextView vendor_name = (TextView)vendorView.findViewById(R.id.vendor_name);
		int vendorProductCount = 0;
		// Items are looked up by the vendor's brief name; if none are found, no item views are
		// added and the header reads the name followed by (0).
		List<CartItemExtention> itemsList = cartWrapper.getCartItemExtentionListByVendor(vendorInfo.getVendorBriefName());
		if(itemsList != null && itemsList.size() > 0){
		LinearLayout layout = (LinearLayout)vendorView.findViewById(R.id.vendor_items);
			// Clears any child views the inflated layout already holds before the items are added.
			layout.removeAllViews();
			int length = itemsList.size();
			for(int k = 0; k < length; k++){
				// Tags each item with the vendor name before its view is built.
				itemsList.get(k).setVendor(vendorInfo.getVendorBriefName());
				CartItemExtention cartItem = itemsList.get(k);
				if (cartItem != null && cartItem.getShoppingItemInfo() != null) {
					ShoppingComboInfo item = cartItem.getShoppingItemInfo();
					if(item != null){
						//(P)代表普通商品
						boolean isNormaltItem = item.getComboType().equals("P") ? true : false;
						CartItemExtention ext = itemsList.get(k);
						layout.addView(isNormaltItem?getNormaltemView(context,cartWrapper, itemsList.get(k)):getComboItemView(context, cartWrapper, ext),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						// A normal item counts its selected quantity, and a combo counts its
						// quantity times the number of products in it, so 2 of a 3-product combo
						// add 6.
						vendorProductCount += isNormaltItem?ext.getSelectedQuantity():ext.getSelectedQuantity()*ext.getShoppingItemInfo().getShoppingItemInfos().size();
						
						// Adds a 10 dp blank spacer after every item except the last one in the
						// list.
						if (k != itemsList.size()-1)
						{
							View decor = new View(context);
							layout.addView(decor,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getPxByDp(10)));
						}
					}
				}
			}
		}
		// The header shows the name with the summed count, for example Name(6).
		vendor_name.setText(vendorInfo.getVendorBriefName()+"("+vendorProductCount+")");
		return vendorView;
	}
	
	/**
	 * get cart item view info
	 */
	private static View getNormaltemView(Context context,CartWrapper cartWrapper,CartItemExtention itemExtention){
		// Returns an empty View when the item or its product list is missing or empty, so the
		// caller can still add a view for it.
		if(itemExtention == null || itemExtention.getShoppingItemInfo() == null 
				|| itemExtention.getShoppingItemInfo().getShoppingItemInfos() == null
				|| itemExtention.getShoppingItemInfo().getShoppingItemInfos().size() == 0)
			return new View(context);
		CartItemView  cartItemView = (CartItemView) LayoutInflater.from(context).inflate(R.layout.my_cart_singleitem_cell, null);
		cartItemView.hideCheckbox();
		cartItemView.bindNormalProductInfo(itemExtention, cartWrapper.getCartInfo().getMessageList());
		return cartItemView;
	}
	
	/**
	 * get cart combo item view info
	 */
	private static View getComboItemView(Context context,CartWrapper cartWrapper,CartItemExtention itemExtention){

		// Inflates the combo layout and casts its root view to CartComboItemView before binding
		// it.
		CartComboItemView  cartItemView = (CartComboItemView) LayoutInflater.from(context).inflate(R.layout.cart_combo_item_layout, null);
		cartItemView.bindComboData(itemExtention,cartWrapper.getCartInfo().getMessageList(),0L);
		cartItemView.hideCheckbox();
		return cartItemView;
	}

}

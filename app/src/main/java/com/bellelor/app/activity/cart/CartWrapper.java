/*
 * Keeps the raw CartInfo together with its combos grouped by vendor brief name, each wrapped as a
 * CartItemExtention carrying its quantity. The grouping is rebuilt whenever the cart is set
 * through the constructor or setCartInfo, so lookups match the current CartInfo.
 */
package com.bellelor.app.activity.cart;

import com.bellelor.lib.entity.cart.CartInfo;
import com.bellelor.lib.entity.cart.ShoppingComboInfo;
import com.bellelor.lib.entity.cart.ShoppingVendorInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CartWrapper implements Serializable{
	
	private static final long serialVersionUID = -2102796508330713980L;
	
	/**
	 * 购物车原始数据
	 * */
	private CartInfo mCartInfo;
	
	/**
	 * 根据店铺信息组合的购物车缓存
	 * */
	private HashMap<String, ArrayList<CartItemExtention>> mCartItemsMap;
	
	public CartWrapper(CartInfo cartInfo){	
		mCartInfo = cartInfo;
		buildCartItemsWithVendorInfor(mCartInfo);
	}
	
	private void buildCartItemsWithVendorInfor(CartInfo cartInfo){
		// A fresh map is made on each build; if there is no vendor list it stays empty and every
		// lookup returns null.
		mCartItemsMap = new HashMap<String, ArrayList<CartItemExtention>>();
		if(cartInfo.getShoppingVendorInfos() == null)
			return;
		
		for(ShoppingVendorInfo shoppingVendorInfo : cartInfo.getShoppingVendorInfos()){
			// Vendors with a null combo list get no key at all.
			if(shoppingVendorInfo.getShoppingComboInfos() != null){
				ArrayList<CartItemExtention> cartItemExtentions = new ArrayList<CartItemExtention>();
				for(ShoppingComboInfo shoppingComboInfo : shoppingVendorInfo.getShoppingComboInfos()){
					int quantity = 0;
					if (shoppingComboInfo.getComboType().equals("P") && shoppingComboInfo.getShoppingItemInfos() != null
							&& shoppingComboInfo.getShoppingItemInfos().size() > 0 && shoppingComboInfo.getShoppingItemInfos().get(0) != null) {
						quantity = shoppingComboInfo.getComboQuantity();
					}
					else {
						quantity = shoppingComboInfo.getComboQuantity();
					}
					
					// Combos with zero quantity are left out, so a vendor can map to an empty
					// list.
					if (quantity != 0) {
						CartItemExtention extention = new CartItemExtention(shoppingComboInfo, quantity);
						cartItemExtentions.add(extention);
					}
				}
				// Vendors with the same brief name overwrite each other, and the last one wins.
				mCartItemsMap.put(shoppingVendorInfo.getVendorBriefName(), cartItemExtentions);
			}
		}
	}
	
	public CartInfo getCartInfo(){
		return mCartInfo;
	}
	
	public void setCartInfo(CartInfo cartInfo) {
		this.mCartInfo = cartInfo;
		buildCartItemsWithVendorInfor(this.mCartInfo);
	}
	
	/**
	 * Returns null for a vendor name that has no entry.
	 */
	public ArrayList<CartItemExtention> getCartItemExtentionListByVendor(String vendor){
		return mCartItemsMap.get(vendor);
	}
}

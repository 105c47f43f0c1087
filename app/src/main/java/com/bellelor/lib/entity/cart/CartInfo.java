/*
 * Models the cart response: vendors that hold combos, the amount totals, free-shipping text,
 * recommendations, messages and two int flags. orderCartItems sorts each vendor's combo list in
 * place. Its comparator reads mMessageList through hasError and itemHasError, so the message list
 * must be set before sorting or errors play no part in the order. The resulting order puts combos
 * selected for checkout first. Next come combos with no item named in any message. Last, normal
 * single products come before other combo types.
 */
package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.RecommendProductInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车
 *
 */
public class CartInfo implements Serializable{

	private static final long serialVersionUID = 8572600342216519569L;

	/**
	 * 数据库中存储的商品类型
	 */
	@SerializedName("ShoppingVendorList")
	private List<ShoppingVendorInfo> mShoppingVendorInfos;

	public List<ShoppingVendorInfo> getShoppingVendorInfos(){
		return mShoppingVendorInfos;
	}
	
	/**
	 * 对商品进行排序
	 */
	public void orderCartItems() {
		// This throws NullPointerException if the vendor list was never set; null vendors and
		// empty combo lists are skipped below.
		int vendorCount = mShoppingVendorInfos.size();
		for (int i = 0; i < vendorCount; i++) {
			ShoppingVendorInfo vendorInfo = mShoppingVendorInfos.get(i);
			if (vendorInfo == null) {
				continue;
			}
			if (vendorInfo.getShoppingComboInfos() == null || vendorInfo.getShoppingComboInfos().size() <= 0) {
				continue;
			}
			// Collections.sort is stable, so combos that the comparator ranks equal keep their
			// response order.
			Collections.sort(vendorInfo.getShoppingComboInfos(), getComparator());
		}
	}
	
	/**
	* get comparator for shopping combo info
	*
	* @return
	*/
	private Comparator<ShoppingComboInfo> getComparator() {
		Comparator<ShoppingComboInfo> comparator = new Comparator<ShoppingComboInfo>() {
	
			@Override
			public int compare(ShoppingComboInfo lhs,
					ShoppingComboInfo rhs) {
				// The keys are tried in priority order. Example: both combos are selected, there
				// are no messages, and the types are "P" and "S": the result is -1, so "P" goes
				// first. For "S" against "D" the result is 0, and the two keep their order.
				int result = -1;
				// When the flags differ, only lhs holding SHOPPING_CART_SELECEED_CHECKOUT goes
				// first: 1 vs 0 gives -1 and 0 vs 1 gives 1.
				if (lhs.getSelectedCheckout() != rhs.getSelectedCheckout()) {
					result = lhs.getSelectedCheckout() == ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT ? -1 : 1;
				} else if (mMessageList != null && mMessageList.size() > 0
					&& hasError(lhs) != hasError(rhs)) { // items with errors go last.
					// This is reached only when the message list is non-empty, which also keeps
					// itemHasError from iterating a null list.
					result = hasError(lhs) == true ? 1 : -1;
				} else if (lhs.getComboType().equals(rhs.getComboType())) { // same combo type.
					result = 0;
				} else { // different combo type, normal first.
					// A null combo type on lhs throws at the equals call above. Two different
					// non-normal types, such as "S" and "O", compare as 0.
					result = lhs.getComboType().equals(ShoppingComboInfo.SHOPPING_CART_COMBO_TYPE_NORMAL) ? -1
							: (rhs.getComboType().equals(ShoppingComboInfo.SHOPPING_CART_COMBO_TYPE_NORMAL) ? 1 : 0);
				}
				return result;
			}
			
		};
		return comparator;
	}
	
	/**
	* whether combo info has error
	*
	* @param comboInfo
	* @return
	*/
	private boolean hasError(ShoppingComboInfo comboInfo) {
		// For a normal product only the first item's ID is looked up; for any other type, each
		// non-null item is checked until one matches. Example: items with IDs 7 and 9 and a
		// message naming 9 give true for an "S" combo but false for a "P" one.
		boolean result = false;
		if (comboInfo.getComboType().equals(ShoppingComboInfo.SHOPPING_CART_COMBO_TYPE_NORMAL)) { // check first item only
			if (comboInfo.getShoppingItemInfos() != null && comboInfo.getShoppingItemInfos().size() > 0) {
				if (comboInfo.getShoppingItemInfos().get(0) != null) {
					if (itemHasError(comboInfo.getShoppingItemInfos().get(0).getID())) {
						result = true;
					}
				}
			}
		} else { // check all shopping items
			if (comboInfo.getShoppingItemInfos() != null && comboInfo.getShoppingItemInfos().size() > 0) {
				int itemCount = comboInfo.getShoppingItemInfos().size();
				for (int i = 0; i < itemCount; i++) {
					ShoppingItemInfo itemInfo = comboInfo.getShoppingItemInfos().get(i);
					if (itemInfo == null) {
						continue;
					}
					if (itemHasError(itemInfo.getID())) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	* whether have error message of the item info
	*
	* @return
	*/
	private boolean itemHasError(int itemID) {
		// This scans every message's Data list for an entry whose ID equals itemID, skipping null
		// Data lists and null entries. The caller must ensure mMessageList is non-null, as the
		// comparator does.
		boolean result = false;
		for (CartMessageInfo messageInfo : mMessageList) {
			if (messageInfo.getMessageData() == null) {
				continue;
			}
			for (CartMessageItemInfo itemInfo : messageInfo.getMessageData()) {
				if (itemInfo == null) {
					continue;
				}
				if (itemInfo.getID() == itemID) {
					result = true;
					break;
				}
			}
			// This leaves the outer loop as soon as the inner loop has found a match.
			if (result) {
				break;
			}
		}
		return result;
	}

	public void setShoppingVendorInfos(List<ShoppingVendorInfo> shoppingVendorInfos) {
		this.mShoppingVendorInfos = shoppingVendorInfos;
	}

	/**
	 * 版本号
	 */
	@SerializedName("Version")
	private String mVersion;

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	/**
	 * 总价格
	 */
	@SerializedName("ShoppingAmountInfo")
	private ShoppingAmountInfo mShoppingAmountInfo;

	public ShoppingAmountInfo getShoppingAmountInfo() {
		return mShoppingAmountInfo;
	}

	public void setShoppingAmountInfo(
			ShoppingAmountInfo shoppingAmountInfos) {
		this.mShoppingAmountInfo = shoppingAmountInfos;
	}


	/**
	 * 满免邮费
	 */
	@SerializedName("FreeShippingInfo")
	private String mFreeShippingInfo;

	public String getFreeShippingInfo() {
		return mFreeShippingInfo;
	}

	public void setFreeShippingInfo(String freeShippingInfo) {
		this.mFreeShippingInfo = freeShippingInfo;
	}

	/**
	 *  是否显示BuyTogether
	 */
	@SerializedName("IsShowBuyToghter")
	private int mIsShowBuyTogether;

	public int getIsShowBuyTogether() {
		return mIsShowBuyTogether;
	}

	public void setIsShowBuyTogether(int isShowBuyTogether) {
		this.mIsShowBuyTogether = isShowBuyTogether;
	}

	/**
	 * The list is stored and returned by reference, and it may be null when the key is absent.
	 */
	@SerializedName("RecommendProductList")
	private List<RecommendProductInfo> mRecommendProductList;

	public List<RecommendProductInfo> getRecommendProductList() {
		return mRecommendProductList;
	}

	public void setRecommendProductList(
			List<RecommendProductInfo> recommendProductList) {
		this.mRecommendProductList = recommendProductList;
	}
	/**
	 * Message 
	 */
	@SerializedName("MessageList")
	private List<CartMessageInfo> mMessageList;

	public List<CartMessageInfo> getMessageList() {
		return mMessageList;
	}

	public void setMessageList(List<CartMessageInfo> messageList) {
		this.mMessageList = messageList;
	}
	/**
	 * 是否去结账参数(0:去结账按钮变灰； 1：显示可点击的去结账按钮；)
	 */
	@SerializedName("CanGoToCheckOut")
	private int mCanGoToCheckOut;

	public int getCanGoToCheckOut() {
		return mCanGoToCheckOut;
	}

	public void setCanGoToCheckOut(int canGoToCheckOut) {
		this.mCanGoToCheckOut = canGoToCheckOut;
	}
	/**
	 *  0:购物车页面不显示BuyTogether；1：购物车页面显示BuyTogether；
	 */
	public final static int CART_NOT_SHOW_BUY_TOGETHER = 0;
	/**
	 * The CART_* constants are the documented values for mIsShowBuyTogether, and
	 * CAN_GO_TO_CHECKOUT_* are those for mCanGoToCheckOut. Neither field is checked against them
	 * here.
	 */
	public final static int CART_SHOW_BUY_TOGETHER = 1;
	public final static int CAN_GO_TO_CHECKOUT_DISABLE = 0;
	public final static int CAN_GO_TO_CHECKOUT_ENABLE = 1;

}

package com.bellelor.lib.entity.cart;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 数据库中存储的商品类型(单品，Combo)
 */
public class ShoppingComboInfo implements Serializable {
	/**
	 * 在购物车结账
	 */
	public static final int SHOPPING_CART_SELECEED_CHECKOUT = 1;

	/**
	 * 去除结账
	 */
	public static final int SHOPPING_CART_UNSELECEED_CHECKOUT = 0;

	/**
	 * 普通Combo
	 */
	public static final String SHOPPING_CART_COMBO_TYPE_COMBO = "S";

	/**
	 * 普通商品(单品)
	 */
	public static final String SHOPPING_CART_COMBO_TYPE_NORMAL = "P";

	/**
	 * 随机Combo
	 */
	public static final String SHOPPING_CART_COMBO_TYPE_RANDOM_MATCH = "O";

	/**
	 * DIY Combo
	 */
	public static final String SHOPPING_CART_COMBO_TYPE_DIY = "D";

	private static final long serialVersionUID = 6177417844716406789L;

	/**
	 * 选择结账（1-选择，0-去除）
	 */
	@SerializedName("SelectedCheckout")
	private int mSelectedCheckout;
	
	@SerializedName("ComboQuantity")
	private int mComboQuantity;
	
	@SerializedName("ComboID")
	private String mComboID;
	
	@SerializedName("ComboType")
	private String mComboType;
	
	@SerializedName("ComboPrice")
	private double mComboPrice;
	
	@SerializedName("ComboDiscount")
	private double mComboDiscount;
	
	@SerializedName("ComboDisCountName")
	private String mComboDisCountName;
	
	@SerializedName("ShoppingItemList")
	private List<ShoppingItemInfo> mShoppingItemInfos;
	
	/**
	 * combo返现
	 * */
	@SerializedName("ComboCashRebate")
	private double mComboCashRebate;
	
	public int getSelectedCheckout() {
		return mSelectedCheckout;
	}

	public void setSelectedCheckout(int selectedCheckout) {
		this.mSelectedCheckout = selectedCheckout;
	}

	/**
	 * @return the comboQuantity
	 */
	public int getComboQuantity() {
		return mComboQuantity;
	}

	/**
	 * @param comboQuantity
	 *            the comboQuantity to set
	 */
	public void setComboQuantity(int comboQuantity) {
		this.mComboQuantity = comboQuantity;
	}

	/**
	 * @return the comboID
	 */
	public String getComboID() {
		return mComboID;
	}

	/**
	 * @param comboID
	 *            the comboID to set
	 */
	public void setComboID(String comboID) {
		this.mComboID = comboID;
	}

	/**
	 * @return the comboType
	 */
	public String getComboType() {
		return mComboType;
	}

	/**
	 * @param comboType
	 *            the comboType to set
	 */
	public void setComboType(String comboType) {
		this.mComboType = comboType;
	}

	/**
	 * @return the combo price minus cash rebate plus discount times quantity
	 */
	public double getFinalComboPrice() {
		return mComboPrice - mComboCashRebate + mComboDiscount*mComboQuantity;
	}

	/**
	 * @return the comboPrice
	 */
	public double getComboPrices() {
		return mComboPrice ;
	}

	/**
	 * @param comboPrice
	 *            the comboPrice to set
	 */
	public void setComboPrice(float comboPrice) {
		this.mComboPrice = comboPrice;
	}

	/**
	 * @return the comboDiscount
	 */
	public double getComboDiscount() {
		return mComboDiscount;
	}

	/**
	 * @param count 
	 *             the number the discount is multiplied by
	 */

	public String getComboDiscountString(int count){
		return StringUtil.priceToString(mComboDiscount * count);

	}
	/**
	 * @param comboDiscount
	 *            the comboDiscount to set
	 */
	public void setComboDiscount(float comboDiscount) {
		this.mComboDiscount = comboDiscount;
	}

	/**
	 * @return the shoppingItemInfos
	 */
	public List<ShoppingItemInfo> getShoppingItemInfos() {
		return mShoppingItemInfos;
	}

	/**
	 * @param shoppingItemInfos
	 *            the shoppingItemInfos to set
	 */
	public void setShoppingItemInfos(List<ShoppingItemInfo> shoppingItemInfos) {
		this.mShoppingItemInfos = shoppingItemInfos;
	}

	/**
	 * @return the comboDisCountName
	 */
	public String getComboDisCountName() {
		return mComboDisCountName;
	}

	/**
	 * @param comboDisCountName
	 *            the comboDisCountName to set
	 */
	public void setComboDisCountName(String comboDisCountName) {
		this.mComboDisCountName = comboDisCountName;
	}

	/**
	 * @param comboPrice
	 *            the comboPrice to set
	 */
	public void setComboPrice(double comboPrice) {
		this.mComboPrice = comboPrice;
	}

	/**
	 * @param comboDiscount
	 *            the comboDiscount to set
	 */
	public void setComboDiscount(double comboDiscount) {
		this.mComboDiscount = comboDiscount;
	}

	public double getComboCashRebate() {
		return mComboCashRebate;
	}

	public void setComboCashRebate(double comboCashRebate) {
		this.mComboCashRebate = comboCashRebate;
	}
}

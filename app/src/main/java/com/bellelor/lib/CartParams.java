/*
 * Request body for cart service calls, serialized by Gson with the JSON keys given in
 * @SerializedName: customer ID, version string and a flat list of cart items. build() fills it
 * from the logged-in customer and the current cart. Along the way it flattens combos into one
 * entry per single item.
 */
package com.bellelor.lib;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.cart.CartComboItemInfo;
import com.bellelor.lib.entity.cart.CartComboSingleItemInfo;
import com.bellelor.lib.entity.cart.ShoppingComboInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartParams implements Serializable {
    
    /**
     * Fixed Java-serialization id; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -6853019591490298157L;

    // Fixed string used as the cart version.
    public static final String CART_VERSION_STRING = "V1";

    /**
     * Stays null for a guest, since build sets it only after a login check.
     */
    @SerializedName("CustomerID")
    private String mCustomerID;

    @SerializedName("Version")
    private String mVersion = CART_VERSION_STRING;

    @SerializedName("ShoppingItemList")
    private List<CartComboItemInfo> mCartItems = new ArrayList<CartComboItemInfo>();

    public CartParams() {
    }

    public String getCustomerID() {
        return mCustomerID;
    }

    public void setCustomerID(final String customerID) {
        mCustomerID = customerID;
    }

    public void setVersion(final String version) {
        mVersion = version;
    }

    public List<CartComboItemInfo> getCartItems() {
        return mCartItems;
    }

    /**
     * Appends to mCartItems and never clears it, so calling it twice doubles the list.
     */
    public void setCartItems(final List<CartComboItemInfo> cartItems, boolean isForCheckOut) {

        final int count = cartItems.size();
        for (int i = 0; i < count; i++) {
            final CartComboItemInfo cartItem = cartItems.get(i);
            if (cartItem == null)
                continue;
            
            // Null items are skipped. When isForCheckOut is true, items whose checkout flag equals
            // the unselected constant are skipped too. Items of combo type "P" are added as the
            // same object.
            if (!isForCheckOut || cartItem.getSelectedCheckout() != ShoppingComboInfo.SHOPPING_CART_UNSELECEED_CHECKOUT) {
                // add all products
                if ("P".equals(cartItem.getComboType())) {
                    mCartItems.add(cartItem);
                } else if (cartItem.getCartSingleItemInfos() != null
                        && cartItem.getCartSingleItemInfos().size() > 0) { // add single
                                                                           // products
                    final int itemCount = cartItem.getCartSingleItemInfos().size();
                    // Any other type is split into one new entry per non-null single item. Each
                    // entry copies the combo's ID, type, action, checkout flag and quantity, and
                    // takes the single item's ID. Example: a combo with three single items, one of
                    // them null, adds two entries; a null or empty single-item list adds none.
                    for (int j = 0; j < itemCount; j++) {
                        final CartComboItemInfo tmpCartItem = new CartComboItemInfo();
                        tmpCartItem.setComboID(cartItem.getComboID());
                        tmpCartItem.setComboType(cartItem.getComboType());
                        tmpCartItem.setAction(cartItem.getAction());
                        tmpCartItem.setSelectedCheckout(cartItem.getSelectedCheckout());
                        tmpCartItem.setQuantity(cartItem.getQuantity());

                        final CartComboSingleItemInfo cartComboSingleItemInfo = cartItem.getCartSingleItemInfos().get(j);
                        if (cartComboSingleItemInfo != null) {
                            tmpCartItem.setID(cartComboSingleItemInfo.getID());
                            mCartItems.add(tmpCartItem);
                        }
                    }
                }
            }
        }
    }

    public static CartParams build() {
        return build(false);
    }

    public static CartParams build(boolean isForCheckOut) {
        CartParams params = new CartParams();

        // When logged in, the customer ID comes from the account manager. An unmerged cart has its
        // combo action reset to "Merge" before the items are read below, so setCartItems sees that
        // change.
        if (CustomerAccountManager.getInstance().isLogin()) {
            params.setCustomerID(CustomerAccountManager.getInstance().getCustomer().getId());

            if (!Cart.getInstance().isMerged()) {
                Cart.getInstance().resetGlobalComboAction("Merge");
            }

        }

        // Sets the same constant the field already starts with.
        params.setVersion(CartParams.CART_VERSION_STRING);

        params.setCartItems(Cart.getInstance().getComboItems(), isForCheckOut);

        return params;
    }
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.bellelor.ec.main.cart;

public class ShopCartPlaceholder {
}

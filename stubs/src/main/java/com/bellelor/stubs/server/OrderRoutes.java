/*
 * Part of the shop server stand-in (see ShopServer): the app program's cart, checkout and order side (CheckOutService, the cart
 * of ProductService and the orders of MyAccountService).
 */
package com.bellelor.stubs.server;

final class OrderRoutes {

    private final ShopServer server;

    OrderRoutes(ShopServer server) {
        this.server = server;
    }

    void register() {
    }
}

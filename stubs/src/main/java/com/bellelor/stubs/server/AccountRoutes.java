/*
 * Part of the shop server stand-in (see ShopServer): the app program's account side (MyAccountService and the
 * customer half of ProductService).
 */
package com.bellelor.stubs.server;

final class AccountRoutes {

    private final ShopServer server;

    AccountRoutes(ShopServer server) {
        this.server = server;
    }

    void register() {
    }
}

/*
 * Receives exactly one of two outcomes from AccountManager.whenSignedIn.
 */
package com.bellelor.ec.account;

public interface LoginCallback {
    void onSignedIn();
    void onSignedOut();
}

package com.bellelor.app.util;

/**
 * Values kept for the running process; the logout paths clear them.
 */
public class PersistenceKey {

    /** The authentication value of the signed-in customer; null when logged out. */
    public static String AUTHENTICATION_VALUE;
}

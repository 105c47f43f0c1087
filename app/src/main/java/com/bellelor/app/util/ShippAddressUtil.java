package com.bellelor.app.util;

/**
 * Checks on the fields of a shipping address.
 */
public class ShippAddressUtil {

    /**
     * True for a mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isTelePhoneNumber(String number) {
        return number != null && number.trim().matches("1\\d{10}");
    }
}

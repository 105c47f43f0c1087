/*
 * Checks that the trimmed number is exactly 11 digits starting with 1; null gives false.
 */
package com.bellelor.lib.util;

/**
 * 收货地址的校验。
 */
public class ShippAddressUtil {

	/** 11 位、以 1 开头的手机号 */
	public static boolean isTelePhoneNumber(String number) {
		return number != null && number.trim().matches("1\\d{10}");
	}
}

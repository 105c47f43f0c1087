/*
 * Keeps the checkout choices in the private SharedPreferences file "CheckoutInfo", one key per
 * value: payment, shipping, delivery slot, invoice name, split settings, point limits and
 * promotion code. Each setter writes a single key and commits it at once. Each getter reads the
 * key back with a fixed default. clearCheckoutInfo removes every key, so later reads return the
 * defaults.
 */
package com.bellelor.app.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.bellelor.app.activity.base.NeweggApp;

/**
 * Save the CheckoutInfo Data to SharedPreferences
 *
 */
public final class CheckoutStorageUtil {
	/**
	 * These strings are the stored keys, so renaming one leaves values saved under the old name
	 * unreadable.
	 */
	private static final String CHECKOUTINFO = "CheckoutInfo";
	private static final String PAYTYPEID = "payTypeID";
	private static final String PAYTYPE = "payType";
	private static final String PAYNAME= "payName";
	private static final String SHIPTYPE = "shipType";
	private static final String SHIPPINGADDRESSID= "shippingAddressID";
	private static final String SHIPPINGTYPEID = "shippingTypeID";
	private static final String DELIVERYDATE = "deliveryDate";
	private static final String TIMERANGEKEY = "timeRangeKey";
	private static final String TIMERANGETYPE = "timeRangeType";
	private static final String ISUSEDPREPAY= "isUsedPrePay";
	private static final String INVOICENAME = "invoiceName";
	private static final String ISSPLIT = "isSplit";
	private static final String SPLITTYPE = "splitType";
	private static final String DELIVERYTYPE = "deliveryType";
	private static final String MINUSEDPOINT = "minUsedPoint";
	private static final String MAXUSEDPOINT = "maxUsedPoint";
	private static final String CUSTOMERUSEDPOINTAMOUNT = "customerUsedPointAmount";
	private static final String PROMOTIONCODE = "promotionCode";
	
	/**
	 * Opened once, when the class is first used, so the NeweggApp instance returned by instace()
	 * must exist by then. Every method shares this handle.
	 */
	private static final SharedPreferences check_preferences = NeweggApp
			.instace().getSharedPreferences(CHECKOUTINFO, Activity.MODE_PRIVATE);

	public static void clearCheckoutInfo(){
		// commit() writes synchronously on the calling thread and returns a boolean, which this
		// method and every setter ignore.
		check_preferences.edit().clear().commit();
	}
	public static int getCUSTOMERUSEDPOINTAMOUNT() {
		// An unset key returns 0, which cannot be told apart from a stored 0. The same holds for
		// every int getter below.
		return check_preferences.getInt(CUSTOMERUSEDPOINTAMOUNT,0);
	}
	public static void setCUSTOMERUSEDPOINTAMOUNT(
			int customerUsedPointAmount) {
		check_preferences.edit().putInt(CUSTOMERUSEDPOINTAMOUNT, customerUsedPointAmount).commit();
	}



	public static String getDELIVERYDATE() {
		// An unset key returns null, as with all String getters here.
		return check_preferences.getString(DELIVERYDATE, null);
	}
	public static void setDELIVERYDATE(String deliveryDate) {
		check_preferences.edit().putString(DELIVERYDATE, deliveryDate).commit();
	}

	public static int getPAYTYPEID() {
		return check_preferences.getInt(PAYTYPEID, 0);
	}
	/**
	 * Any int is stored as given, with no range enforced; negative values round-trip too.
	 */
	public static void setPAYTYPEID(int payTypeID) {
		check_preferences.edit().putInt(PAYTYPEID, payTypeID).commit();
	}



	public static int getPAYTYPE() {
		return check_preferences.getInt(PAYTYPE, 0);
	}


	public static void setPAYTYPE(int payType) {
		check_preferences.edit().putInt(PAYTYPE, payType).commit();
	}


	public static String getPAYNAME() {
		return check_preferences.getString(PAYNAME,null);
	}
	public static void setPAYNAME(String payName) {
		check_preferences.edit().putString(PAYNAME, payName).commit();
	}
	public static int getSHIPTYPE() {
		return  check_preferences.getInt(SHIPTYPE,0);
	}
	public static void setSHIPTYPE(int shipType) {
		check_preferences.edit().putInt(SHIPTYPE,shipType).commit();
	}
	public static int getSHIPPINGADDRESSID() {
		return  check_preferences.getInt(SHIPPINGADDRESSID,0);
	}
	public static void setSHIPPINGADDRESSID(int shippingAddressID) {
		check_preferences.edit().putInt(SHIPPINGADDRESSID,shippingAddressID).commit();
	}
	public static int getSHIPPINGTYPEID() {
		return  check_preferences.getInt(SHIPPINGTYPEID,0);
	}
	public static void setSHIPPINGTYPEID(int shippingTypeID) {
		check_preferences.edit().putInt(SHIPPINGTYPEID,shippingTypeID).commit();
	}
	public static int getTIMERANGEKEY() {
		return check_preferences.getInt(TIMERANGEKEY,0);
	}
	public static void setTIMERANGEKEY(int timeRangeKey) {
		check_preferences.edit().putInt(TIMERANGEKEY, timeRangeKey).commit();
	}
	public static String getTIMERANGETYPE() {
		return check_preferences.getString(TIMERANGETYPE, null);
	}
	public static void setTIMERANGETYPE(String timeRangeKey) {
		// Stores the argument under TIMERANGETYPE, the String value kept alongside the int
		// TIMERANGEKEY.
		check_preferences.edit().putString(TIMERANGETYPE, timeRangeKey).commit();
	}

	public static Boolean getISUSEDPREPAY() {
		// An unset key returns false, and the primitive is boxed into a Boolean.
		return check_preferences.getBoolean(ISUSEDPREPAY, false);
	}
	public static void setISUSEDPREPAY( Boolean value) {
		// putBoolean takes a primitive, so a null value throws NullPointerException on unboxing.
		check_preferences.edit().putBoolean(ISUSEDPREPAY, value).commit();
	}
	public static String getINVOICENAME() {
		return check_preferences.getString(INVOICENAME, null);
	}
	public static void setINVOICENAME( String invoiceName) {
		check_preferences.edit().putString(INVOICENAME, invoiceName).commit();
	}

	public static Boolean getISSPLIT() {
		return check_preferences.getBoolean(ISSPLIT, false);
	}
	public static void setISSPLIT( Boolean value) {
		// The same unboxing rule as setISUSEDPREPAY applies: null throws.
		check_preferences.edit().putBoolean(ISSPLIT, value).commit();
	}
	public static int getSPLITTYPE() {
		return  check_preferences.getInt(SPLITTYPE,0);
	}
	public static void setSPLITTYPE(int splitType) {
		check_preferences.edit().putInt(SPLITTYPE,splitType).commit();
	}
	public static int getDELIVERYTYPE() {
		return  check_preferences.getInt(DELIVERYTYPE,0);
	}
	public static void setDELIVERYTYPE(int deliveryType) {
		check_preferences.edit().putInt(DELIVERYTYPE,deliveryType).commit();
	}
	public static int getMINUSEDPOINT() {
		// The minimum and maximum point values are separate keys, each defaulting to 0 until set.
		return  check_preferences.getInt(MINUSEDPOINT,0);
	}
	public static void setMINUSEDPOINT(int minUsedPoint) {
		check_preferences.edit().putInt(MINUSEDPOINT,minUsedPoint).commit();
	}
	public static int getMAXUSEDPOINT() {
		return  check_preferences.getInt(MAXUSEDPOINT,0);
	}
	public static void setMAXUSEDPOINT(int maxUsedPoint) {
		check_preferences.edit().putInt(MAXUSEDPOINT,maxUsedPoint).commit();
	}
	public static String getPROMOTIONCODE() {
		// A promotion code stays stored until it is overwritten or clearCheckoutInfo runs.
		return check_preferences.getString(PROMOTIONCODE, null);
	}
	public static void setPROMOTIONCODE( String promotioncode) {
		check_preferences.edit().putString(PROMOTIONCODE, promotioncode).commit();
	}

}

/*
 * Stand-in for the Adobe AppMeasurement SDK (com.adobe.adms.measurement.ADMS_Measurement). No
 * measurement server can be reached here: the variables are held only so that they read back as
 * set, and tracking calls send and record nothing.
 */
package com.adobe.adms.measurement;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ADMS_Measurement {

	private static ADMS_Measurement instance;

	private final Map<Integer, String> props = new HashMap<Integer, String>();
	private final Map<Integer, String> evars = new HashMap<Integer, String>();
	private String events;

	private ADMS_Measurement() {
	}

	public static synchronized ADMS_Measurement sharedInstance() {
		if (instance == null) {
			instance = new ADMS_Measurement();
		}
		return instance;
	}

	public static ADMS_Measurement sharedInstance(Context context) {
		return sharedInstance();
	}

	public void configureMeasurement(String reportSuiteIDs, String trackingServer) {
	}

	public void startActivity(Context context) {
	}

	public void stopActivity() {
	}

	public void setProp(int index, String value) {
		props.put(index, value);
	}

	public String getProp(int index) {
		return props.get(index);
	}

	public void setEvar(int index, String value) {
		evars.put(index, value);
	}

	public void clearVars() {
		props.clear();
		evars.clear();
	}

	public void setEvents(String events) {
		this.events = events;
	}

	public String getEvents() {
		return events;
	}

	/**
	 * These setters, down to setLinkTrackEvents, drop their value in this stub, and no getter
	 * reads it back; the SDK keeps each one as a variable that goes out with the next track call.
	 */
	public void setProducts(String products) {
	}

	public void setChannel(String channel) {
	}

	public void setAppState(String appState) {
	}

	public void setCurrencyCode(String currencyCode) {
	}

	public void setGeoState(String geoState) {
	}

	public void setGeoZip(String geoZip) {
	}

	public void setPurchaseID(String purchaseID) {
	}

	public void setLinkTrackVars(String linkTrackVars) {
	}

	public void setLinkTrackEvents(String linkTrackEvents) {
	}

	public void track() {
	}

	public void trackAppState(String appState) {
	}
}

/*
 * Describes the phone and the app in String fields: device name and model, operator, app version,
 * system, screen resolution and density, city, device and customer IDs, and a free-form extra
 * field. Gson maps each field to the JSON key in its annotation. Setters store values as given,
 * without checks. The class is Serializable, so its fixed serialVersionUID has to stay unchanged
 * for previously serialized copies to load.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 手机设备信息
 */
public class UIDeviceInfo implements Serializable {

	/**
	 * Fixed ID for Java serialization; changing it makes copies written with the old ID fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2574029887881113503L;

	@SerializedName("DeviceName")
	private String mDeviceName;

	@SerializedName("Operator")
	private String mOperator;

	@SerializedName("AppVersion")
	private String mAppVersion;

	@SerializedName("System")
	private String mSystem;

	@SerializedName("DeviceModel")
	private String mDeviceModel;

	/**
	 * Resolution and density are kept as Strings, not numbers, so whatever format the caller
	 * builds is stored and sent as is.
	 */
	@SerializedName("Resolution")
	private String mResolution;

	@SerializedName("Density")
	private String mDensity;

	@SerializedName("OtherInfo")
	private String mOtherInfo;

	@SerializedName("City")
	private String mCity;

	@SerializedName("DeviceID")
	private String mDeviceID;

	/**
	 * Both ID fields are plain Strings with no format check; null is kept and left for Gson to
	 * handle when it writes JSON.
	 */
	@SerializedName("CustomerID")
	private String mCustomerID;

	/**
	 * The explicit no-arg constructor leaves every field null; Gson can use it when parsing, and
	 * callers then fill values through the setters.
	 */
	public UIDeviceInfo() {

	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public void setDeviceName(String mDeviceName) {
		this.mDeviceName = mDeviceName;
	}

	public String getOperator() {
		return mOperator;
	}

	public void setOperator(String mOperator) {
		this.mOperator = mOperator;
	}

	public String getAppVersion() {
		return mAppVersion;
	}

	public void setAppVersion(String mAppVersion) {
		this.mAppVersion = mAppVersion;
	}

	public String getSystem() {
		return mSystem;
	}

	public void setSystem(String mSystem) {
		this.mSystem = mSystem;
	}

	public String getDeviceModel() {
		return mDeviceModel;
	}

	public void setDeviceModel(String mDeviceModel) {
		this.mDeviceModel = mDeviceModel;
	}

	public String getResolution() {
		return mResolution;
	}

	public void setResolution(String mResolution) {
		this.mResolution = mResolution;
	}

	public String getDensity() {
		return mDensity;
	}

	public void setDensity(String mDensity) {
		this.mDensity = mDensity;
	}

	public String getOtherInfo() {
		return mOtherInfo;
	}

	public void setOtherInfo(String mOtherInfo) {
		this.mOtherInfo = mOtherInfo;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String mCity) {
		this.mCity = mCity;
	}

	public String getDeviceID() {
		return mDeviceID;
	}

	public void setDeviceID(String mDeviceID) {
		this.mDeviceID = mDeviceID;
	}

	public String getCustomerID() {
		return mCustomerID;
	}

	public void setCustomerID(String mCustomerID) {
		this.mCustomerID = mCustomerID;
	}

}

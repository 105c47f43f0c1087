/*
 * Gson-mapped record that keeps a city's id and name together with a town's id and name, all read
 * from one JSON object.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 城市及其下的区县。
 */
public class AddressCityInfo implements Serializable {

	private static final long serialVersionUID = 2218900213233971279L;

	/**
	 * Ids are primitives, so a missing CityId key leaves 0 rather than null.
	 */
	@SerializedName("CityId")
	private int mCityId;

	@SerializedName("CityName")
	private String mCityName;

	/**
	 * Same rule as the city id: no TownId key means 0, which callers cannot tell apart from a real
	 * 0.
	 */
	@SerializedName("TownId")
	private int mTownId;

	@SerializedName("TownName")
	private String mTownName;

	public int getCityId() {
		return mCityId;
	}

	public void setCityId(int cityId) {
		this.mCityId = cityId;
	}

	public String getCityName() {
		return mCityName;
	}

	public void setCityName(String cityName) {
		this.mCityName = cityName;
	}

	public int getTownId() {
		return mTownId;
	}

	public void setTownId(int townId) {
		this.mTownId = townId;
	}

	public String getTownName() {
		return mTownName;
	}

	public void setTownName(String townName) {
		this.mTownName = townName;
	}
}

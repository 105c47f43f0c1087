/*
 * Serializable value holding a search term's type code and keyword, filled by Gson from the JSON
 * keys Type and KeyWord or built directly through the constructor.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 搜索词：类型（1 热门，2 历史）与关键字。
 */
public class SearchWord implements Serializable {

	private static final long serialVersionUID = 4465635046655873604L;

	public SearchWord(int type, String keyWord) {
		this.mType = type;
		this.mKeyWord = keyWord;
	}

	@SerializedName("Type")
	private int mType;

	@SerializedName("KeyWord")
	private String mKeyWord;

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public String getKeyWord() {
		return mKeyWord;
	}

	/**
	 * Second spelling of the keyword getter; it returns the same field as getKeyWord, so both
	 * always agree.
	 */
	public String getKeyword() {
		return mKeyWord;
	}

	public void setKeyWord(String keyWord) {
		this.mKeyWord = keyWord;
	}
}

/*
 * Gson-mapped wrapper that reads a list from the JSON key "ProductListItems"; getList returns that
 * list itself, or null when the key is missing.
 */
package com.bellelor.lib.sina;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;

import java.util.Collection;
import java.util.List;

public class SinaWeiBoListInfo implements HasCollection<SinaWeiBoInfo> {

	@SerializedName("ProductListItems")
	private List<SinaWeiBoInfo> mTSinaInfos;

	@Override
	public Collection<SinaWeiBoInfo> getList() {
		return mTSinaInfos;
	}

}

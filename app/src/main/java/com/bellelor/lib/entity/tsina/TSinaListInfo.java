/*
 * Exposes the TSinaInfo list that Gson reads from the JSON key ProductListItems. There is no
 * setter, so only Gson fills it.
 */
package com.bellelor.lib.entity.tsina;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;

import java.util.Collection;
import java.util.List;

public class TSinaListInfo implements HasCollection<TSinaInfo> {

	@SerializedName("ProductListItems")
	private List<TSinaInfo> mTSinaInfos;

	public Collection<TSinaInfo> getList() {
		return mTSinaInfos;
	}
}

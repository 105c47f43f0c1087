/*
 * Wraps a product consult reply. The shared result fields come from CommonResultInfo, and Gson
 * parses the Data object into ProductConsultResultDataInfo, whose status callers then read through
 * getData.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.CommonResultInfo;

public class ProductConsultResultInfo extends CommonResultInfo
{	
	private static final long serialVersionUID = 1611934431482201778L;

	@SerializedName("Data")
	private ProductConsultResultDataInfo mData;

	public void setData(ProductConsultResultDataInfo data) {
		this.mData = data;
	}

	public ProductConsultResultDataInfo getData() {
		return mData;
	}
}

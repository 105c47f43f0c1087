/*
 * Carries a product consult reply's status, filled by Gson from ResultStatus. A missing key leaves
 * 0, which equals STATUS_FAILURE.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class ProductConsultResultDataInfo 
{	
	public static final int STATUS_FAILURE = 0;
	public static final int STATUS_SUCCESS = 1;
	
	@SerializedName("ResultStatus")
	private int mResultStatus;

	public void setResultStatus(int resultStatus) {
		this.mResultStatus = resultStatus;
	}

	public int getResultStatus() {
		return mResultStatus;
	}
}

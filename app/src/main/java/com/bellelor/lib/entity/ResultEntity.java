/*
 * Gson-mapped reply with a boolean result and a server name. It has getters only, and result reads
 * false when the JSON omits it.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;

public class ResultEntity extends BaseEntity {

	private static final long serialVersionUID = 3008550463026208840L;
	@SerializedName("result")
	private boolean result;
	@SerializedName("ServerName")
	private String serverName;

	public boolean getResult() {
		return result;
	}

	public String getServerName() {
		return serverName;
	}
}

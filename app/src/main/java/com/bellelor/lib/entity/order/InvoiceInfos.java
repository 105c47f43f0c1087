/*
 * Serializable invoice type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceInfos implements Serializable {

	private static final long serialVersionUID = 601138445822506495L;
}

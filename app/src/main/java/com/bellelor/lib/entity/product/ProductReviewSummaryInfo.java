/*
 * Serializable review-summary type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductReviewSummaryInfo implements Serializable {

	private static final long serialVersionUID = -760710036325582432L;
}

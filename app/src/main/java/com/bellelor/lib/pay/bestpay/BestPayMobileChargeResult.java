/*
 * Gson-mapped BestPay order result holding a response code, partner and order identifiers,
 * transaction amount, rating, goods name and count, and a signature, all as strings. The class
 * only carries these values; it neither checks the response code nor computes or verifies the
 * signature.
 */
package com.bellelor.lib.pay.bestpay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 翼支付客户端下单结果：应答码、商户与订单信息、签名。
 */
public class BestPayMobileChargeResult implements Serializable {

	private static final long serialVersionUID = -1425700553015062432L;

	/**
	 * Stored as received; whoever reads the result decides which codes count as success.
	 */
	@SerializedName("ResponseCode")
	private String mResponseCode;

	@SerializedName("PartnerId")
	private String mPartnerId;

	@SerializedName("PartnerName")
	private String mPartnerName;

	@SerializedName("PartnerOrderId")
	private String mPartnerOrderId;

	@SerializedName("OrderId")
	private String mOrderId;

	/**
	 * The amount is a string rather than a number, so it passes through exactly as the JSON gave
	 * it, and any caller needing arithmetic must parse it.
	 */
	@SerializedName("TxnAmount")
	private String mTxnAmount;

	@SerializedName("Rating")
	private String mRating;

	@SerializedName("GoodsName")
	private String mGoodsName;

	/**
	 * The goods count is also a string, not an int, so it is kept in its JSON form.
	 */
	@SerializedName("GoodsCount")
	private String mGoodsCount;

	/**
	 * Signature string as received from the server; nothing in this class uses it.
	 */
	@SerializedName("Sig")
	private String mSig;

	public String getResponseCode() {
		return mResponseCode;
	}

	public void setResponseCode(String responseCode) {
		this.mResponseCode = responseCode;
	}

	public String getPartnerId() {
		return mPartnerId;
	}

	public void setPartnerId(String partnerId) {
		this.mPartnerId = partnerId;
	}

	public String getPartnerName() {
		return mPartnerName;
	}

	public void setPartnerName(String partnerName) {
		this.mPartnerName = partnerName;
	}

	public String getPartnerOrderId() {
		return mPartnerOrderId;
	}

	public void setPartnerOrderId(String partnerOrderId) {
		this.mPartnerOrderId = partnerOrderId;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public void setOrderId(String orderId) {
		this.mOrderId = orderId;
	}

	public String getTxnAmount() {
		return mTxnAmount;
	}

	public void setTxnAmount(String txnAmount) {
		this.mTxnAmount = txnAmount;
	}

	public String getRating() {
		return mRating;
	}

	public void setRating(String rating) {
		this.mRating = rating;
	}

	public String getGoodsName() {
		return mGoodsName;
	}

	public void setGoodsName(String goodsName) {
		this.mGoodsName = goodsName;
	}

	public String getGoodsCount() {
		return mGoodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.mGoodsCount = goodsCount;
	}

	public String getSig() {
		return mSig;
	}

	public void setSig(String sig) {
		this.mSig = sig;
	}
}

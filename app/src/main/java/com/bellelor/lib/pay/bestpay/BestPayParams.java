/*
 * Defines the key names under which BestPayTask puts charge details into the Bundle it sends to
 * the payment client. It also holds a small serializable record of the payer's phone number,
 * location and signature. The string values of these keys are what the receiving client reads, so
 * changing one breaks that exchange. Only the key names are constants; the three fields are set
 * and read through plain accessors with no checks.
 */
package com.bellelor.lib.pay.bestpay;

import java.io.Serializable;

/**
 * 中国电信支付系统参数
 * @see BestPayMobileChargeResult
 */
public class BestPayParams implements Serializable {
	private static final long serialVersionUID = 1336732698981743977L;
	public static final String BASIC_PARAMS = "basic bestpay params";
	
	/******* 基本信息 *******/
	/** 合作伙伴ID */
	public static final String PARTNER_ID = "PARTNERID";
	
	/** 合作伙伴名称 */
	public static final String PARTNER_NAME = "PARTNERNAME";
	
	/******* 订单支付渠道信息 *******/
	/** 支付渠道 */
	public static final String SUPPLY_ORG_CODE1 = "SUPPLYORGCODE1";
	/**
	 * BestPayTask fills these supply codes from the charge result rather than from any value held
	 * here.
	 */
	public static final String SUPPLY_ORG_CODE2 = "SUPPLYORGCODE2";
	public static final String SUPPLY_ORG_CODE3 = "SUPPLYORGCODE3";
	public static final String SUPPLY_ORG_CODE4 = "SUPPLYORGCODE4";
	
	/******* 用户信息 *******/
	/** 付款人手机号 */
	public static final String PRODUCT_NO = "PRODUCTNO";
	
	/** 获取客户请求的物理位置 */
	public static final String LOCATION = "LOCATION";

	/******* 订单信息 *******/
	/** 商户订单号 */
	public static final String PARTNER_ORDER_ID = "PARTNERORDERID";
	
	/** 订单标识号 */
	public static final String ORDER_ID = "ORDERID";
	
	/** 交易金额 */
	public static final String TXN_AMOUNT = "TXNAMOUNT";
	
	/**
	 * Rating, goods name and goods count are copied unchanged from the charge result into the
	 * Bundle.
	 */
	public static final String RATING = "RATING";
	public static final String GOODS_NAME = "GOODSNAME";
	public static final String GOODS_COUNT = "GOODSCOUNT";
	/** 签名串 */
	public static final String SIG = "SIG";
	
	/** 手机号 */
	private String productNo;
	/** 物理位置 */
	private String location;
	/** 签名串 */
	private String sig;
	
	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSig() {
		return sig;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}
	
}

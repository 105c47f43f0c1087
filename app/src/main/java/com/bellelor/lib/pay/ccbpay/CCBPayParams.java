/*
 * Serializable type with no fields beyond its fixed serialVersionUID.
 */
package com.bellelor.lib.pay.ccbpay;

import java.io.Serializable;

/**
 * 描述：建行支付的参数
 */
public class CCBPayParams implements Serializable {

    private static final long serialVersionUID = 1336732698981743977L;

}

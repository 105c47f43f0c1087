/*
 * Checkout subtype of the shared error message type, adding only its own serialVersionUID.
 */
package com.bellelor.lib.entity.checkout;

/**
 * 结算接口返回的错误信息，与 {@link com.bellelor.lib.entity.ErrorMsg} 相同。
 */
public class ErrorMsg extends com.bellelor.lib.entity.ErrorMsg {

	private static final long serialVersionUID = -5804573310432519117L;
}

/*
 * Exception that carries a numeric response code and no message; isServerError covers 500 to 599
 * and isClientError 400 to 499, so a code such as 302 is neither.
 */
package com.bellelor.lib.webservice;

public class ServiceException extends Exception {

	private static final long serialVersionUID = -3693672283333003372L;
	private int responseCode;

	public ServiceException(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public boolean isServerError() {
		return responseCode >= 500 && responseCode < 600;
	}
	
	public boolean isClientError() {
		return responseCode >= 400 && responseCode < 500;
	}
}

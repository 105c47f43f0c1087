/*
 * Token built from a raw response string, passed unchanged to Token's constructor.
 */
package com.bellelor.lib.sina;

public class RequestToken extends Token{

	public RequestToken(String response) {
		super(response);
	}

}

/*
 * Carries the server's error code alongside its description; the description is also passed as the
 * exception message, so getMessage returns the same text.
 */
package com.bellelor.lib;

/**
 * 服务端返回的业务错误（Code 不为 "000"），带错误码与描述。
 */
public class BizException extends Exception {

	private static final long serialVersionUID = 4506012730938264416L;

	private String code;
	private String description;

	public BizException(String code, String description) {
		super(description);
		this.code = code;
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}

/*
 * Stand-in for the old Sina Weibo Android SDK's Token, in the package lib/sina expects it in: an
 * OAuth token read from the server's "oauth_token=..&oauth_token_secret=.." response.
 */
package com.bellelor.lib.sina;

public class Token {

	private String token = "";
	private String secret = "";

	public Token(String response) {
		if (response == null) {
			return;
		}
		for (String pair : response.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			if ("oauth_token".equals(key)) {
				token = value;
			} else if ("oauth_token_secret".equals(key)) {
				secret = value;
			}
		}
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}
}

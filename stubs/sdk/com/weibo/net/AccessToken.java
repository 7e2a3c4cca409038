// Stand-in for the Sina Weibo Android SDK (com.weibo.net): holds a token, its secret and expiry.
package com.weibo.net;

public class AccessToken {

	private final String token;
	private final String secret;
	private String expiresIn;

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}

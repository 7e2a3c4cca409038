// Stand-in for the Sina Weibo Android SDK (com.weibo.net): holds a token, its secret and expiry.
package com.weibo.net;

public class AccessToken {

	public AccessToken(String token, String secret) {
	}

	public void setExpiresIn(String expiresIn) {
	}
}

// Stand-in for the Tencent Weibo OAuth1 Java SDK (com.tencent.weibo): the OAuth token holder.
package com.tencent.weibo.beans;

public class OAuth {

	private String oauthToken;
	private String oauthTokenSecret;
	/** 0 = fine, 1 = request token failed, 2 = access token failed. */
	private int status;

	public OAuth() {
	}

	public OAuth(String consumerKey, String consumerSecret, String callbackUrl) {
	}

	public int getStatus() {
		return status;
	}

	public String getOauth_token() {
		return oauthToken;
	}

	public void setOauth_token(String token) {
		oauthToken = token;
	}

	public String getOauth_token_secret() {
		return oauthTokenSecret;
	}

	public void setOauth_token_secret(String secret) {
		oauthTokenSecret = secret;
	}

	public void setOauth_verifier(String verifier) {
	}
}

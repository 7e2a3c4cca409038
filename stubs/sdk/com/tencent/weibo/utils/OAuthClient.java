// Stand-in for the Tencent Weibo OAuth1 Java SDK (com.tencent.weibo): token requests answer with made-up tokens.
package com.tencent.weibo.utils;

import com.tencent.weibo.beans.OAuth;

import java.util.UUID;

public class OAuthClient {

	public OAuthClient(String requestTokenUrl, String accessTokenUrl) {
	}

	public OAuth requestToken(OAuth oauth) throws Exception {
		oauth.setOauth_token("request-" + UUID.randomUUID());
		return oauth;
	}

	public OAuth accessToken(OAuth oauth) throws Exception {
		oauth.setOauth_token("tencent-" + UUID.randomUUID());
		oauth.setOauth_token_secret(UUID.randomUUID().toString());
		return oauth;
	}
}

// Stand-in for the Tencent Weibo OAuth1 Java SDK (com.tencent.weibo): every post that carries an access token succeeds.
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import java.util.concurrent.atomic.AtomicLong;

public class T_API {

	private static final AtomicLong ids = new AtomicLong(2000);

	public String add(OAuth oauth, String format, String content, String clientIp, String jing, String wei) throws Exception {
		return reply(oauth);
	}

	public String add_pic(OAuth oauth, String format, String content, String clientIp, String picPath) throws Exception {
		return reply(oauth);
	}

	/** The service refuses a post signed without the user's access token. */
	private static String reply(OAuth oauth) {
		if (oauth.getOauth_token() == null || oauth.getOauth_token().length() == 0) {
			return "{\"ret\":3,\"msg\":\"access token missing\",\"data\":null}";
		}
		return "{\"ret\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + ids.incrementAndGet() + "\"}}";
	}
}

// Stand-in for the Tencent Weibo OAuth1 Java SDK (com.tencent.weibo): every post succeeds.
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import java.util.concurrent.atomic.AtomicLong;

public class T_API {

	private static final AtomicLong ids = new AtomicLong(2000);

	public String add(OAuth oauth, String format, String content, String clientIp, String jing, String wei) throws Exception {
		return okReply();
	}

	public String add_pic(OAuth oauth, String format, String content, String clientIp, String picPath) throws Exception {
		return okReply();
	}

	private static String okReply() {
		return "{\"ret\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + ids.incrementAndGet() + "\"}}";
	}
}

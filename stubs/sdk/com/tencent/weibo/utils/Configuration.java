// Stand-in for the Tencent Weibo OAuth1 Java SDK (com.tencent.weibo): shared settings.
package com.tencent.weibo.utils;

public class Configuration {

	/** Client IP sent with each post. */
	public static String wifiIp;
}

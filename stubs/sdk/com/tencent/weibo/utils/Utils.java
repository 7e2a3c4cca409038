// Stand-in for the Tencent Weibo OAuth1 Java SDK (com.tencent.weibo): the IP address text.
package com.tencent.weibo.utils;

public class Utils {

	/** An IPv4 address held low byte first (as WifiInfo gives it) in dotted form. */
	public static String intToIp(int ip) {
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
	}
}

// Stand-in for the Sina Weibo Android SDK (com.weibo.net): its checked exception.
package com.weibo.net;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;
}

// Stand-in for the Jiepang API SDK (com.jiepang.api): holds the access token; a post succeeds.
package com.jiepang.api;

public class JiePang {

	public static String jiepang_access_token;

	/**
	 * Always true without sending anything, unlike the Jiepang API, which posts the status.
	 */
	public static boolean share(String accessToken, String status) {
		return true;
	}
}

// Stand-in for the Sina Weibo Android SDK (com.weibo.net): sign-in completes at once with a made-up token.
package com.weibo.net;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class Weibo {

	private static Weibo instance;

	private AccessToken accessToken;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public void authorize(Activity activity, WeiboDialogListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", "sina-" + UUID.randomUUID());
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}
}

// Stand-in for the QQ-Connect (Qzone) Android SDK (com.tencent.tauth): calls answer success on their own thread.
package com.tencent.tauth;

import android.os.Bundle;

import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;

import java.util.UUID;

public class TencentOpenAPI {

	public static void openid(String accessToken, final Callback callback) {
		new Thread() {
			@Override
			public void run() {
				callback.onSuccess(new OpenId("openid-" + UUID.randomUUID()));
			}
		}.start();
	}

	public static void addShare(String accessToken, String appId, String openId, Bundle params, final Callback callback) {
		new Thread() {
			@Override
			public void run() {
				callback.onSuccess("{\"ret\":0,\"msg\":\"ok\"}");
			}
		}.start();
	}
}

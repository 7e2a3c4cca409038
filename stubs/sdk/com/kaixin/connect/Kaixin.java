// Stand-in for the Kaixin Connect Android SDK (com.kaixin.connect): sign-in and posts succeed.
package com.kaixin.connect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.kaixin.connect.listener.KaixinAuthListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Kaixin {

	private static final AtomicLong ids = new AtomicLong(4000);

	private String accessToken;

	/**
	 * Completes at once with a random token, unlike the Kaixin SDK, which first shows the user a
	 * sign-in page.
	 */
	public void authorize(Activity activity, KaixinAuthListener listener) {
		accessToken = "kaixin-" + UUID.randomUUID();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onAuthComplete(values);
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	/** Posts a record with an optional picture, which it reads to the end and closes; returns the JSON reply. */
	public String postRecord(Context context, String content, InputStream picture) throws IOException {
		if (picture != null) {
			try {
				byte[] buffer = new byte[8192];
				while (picture.read(buffer) != -1) {
				}
			} finally {
				picture.close();
			}
		}
		return "{\"rid\":" + ids.incrementAndGet() + "}";
	}
}

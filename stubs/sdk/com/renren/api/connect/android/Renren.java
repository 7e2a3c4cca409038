// Stand-in for the Renren Connect Android SDK (com.renren.api.connect.android): sign-in and share succeed.
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renren.api.connect.android.view.RenrenAuthListener;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Renren {

	private static final AtomicLong ids = new AtomicLong(3000);

	private String accessToken;

	public void init(Context context) {
	}

	public void authorize(Activity activity, RenrenAuthListener listener) {
		accessToken = "renren-" + UUID.randomUUID();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/** Auth replies come back through the activity result; this stand-in has none. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	/** Shares a link with a comment; returns the JSON reply. */
	public String share(String url, String comment) {
		return "{\"id\":" + ids.incrementAndGet() + "}";
	}
}

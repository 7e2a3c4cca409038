// Stand-in for the Sina Weibo Android SDK (com.weibo.net): a request answers success on its own thread.
package com.weibo.net;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public class AsyncWeiboRunner {

	private static final AtomicLong ids = new AtomicLong(1000);

	public AsyncWeiboRunner(Weibo weibo) {
	}

	public void request(Context context, String method, Bundle params, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				listener.onComplete("{\"id\":" + ids.incrementAndGet() + "}");
			}
		}.start();
	}

	public interface RequestListener {

		void onComplete(String response);

		void onError(WeiboException e);

		void onIOException(IOException e);
	}
}

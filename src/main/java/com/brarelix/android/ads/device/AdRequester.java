/*
 * Performs one task synchronously on the calling thread; tasks of any type other than "2" return
 * at once. The report is a plain GET whose response body is never read. Success is marked by
 * setting task.enabled; a code outside 2xx or any exception leaves the task unchanged.
 */
package com.brarelix.android.ads.device;

import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.model.AdTask;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Proxy.Type;
import java.net.URL;

/**
 * Runs the queued tasks on the fetch thread. A report task ("2") is a GET of its URL, through the
 * WAP proxy like the ad request; it is done once the server answers 2xx.
 */
public class AdRequester {

	private static final String tag = AdRequester.class.getSimpleName();

	public static void process(AdTask task) {
		if (!"2".equals(task.taskType)) {
			return;
		}
		HttpURLConnection httpConnection = null;
		try {
			if (DeviceInfo.isWapProxy) {
				// Through the WAP proxy, the request goes as HTTP to DeviceInfo.proxyHost on port
				// 80.
				httpConnection = (HttpURLConnection) new URL(task.taskUrl).openConnection(new Proxy(Type.HTTP, new InetSocketAddress(DeviceInfo.proxyHost, 80)));
			} else {
				httpConnection = (HttpURLConnection) new URL(task.taskUrl).openConnection();
			}
			httpConnection.setUseCaches(false);
			httpConnection.setRequestMethod("GET");
			// Connecting and reading are each limited to 20000 ms.
			httpConnection.setConnectTimeout(20000);
			httpConnection.setReadTimeout(20000);

			// getResponseCode sends the request and reads the status; only 200 to 299 count as
			// done.
			int code = httpConnection.getResponseCode();
			if (code >= 200 && code < 300) {
				task.enabled = true;
			}
			AdLog.debug(tag, "report " + task.taskUrl + " : " + code);
		} catch (Exception e) {
			AdLog.debug(tag, e);
		} finally {
			// The connection is released in every case, including failures.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
	}
}

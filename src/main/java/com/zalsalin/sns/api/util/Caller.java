/*
 * Sends one form-encoded POST and returns the reply body as text, decoding it in the same charset
 * that encoded the form.
 */
package com.zalsalin.sns.api.util;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * HTTP calls to the share service.
 */
public class Caller {

	/**
	 * Posts params as a form in the given charset and returns the reply body.
	 */
	public static String doPost(String url, List<NameValuePair> params, String charset) throws IOException {
		// A new client is made for each call and shut down in finally, so no connection outlives
		// the request, even when execute or reading the body throws.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, charset));
			HttpResponse response = client.execute(post);
			return EntityUtils.toString(response.getEntity(), charset);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}

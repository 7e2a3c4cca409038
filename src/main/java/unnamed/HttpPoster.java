/*
 * Sends URL-encoded form posts through one DefaultHttpClient shared by all callers and created
 * once in the static initializer. post encodes the pairs as UTF-8, runs the request on the calling
 * thread and returns the raw response; protocol and I/O errors reach the caller.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class HttpPoster {

	static DefaultHttpClient client;

	static {

		client = new DefaultHttpClient();
	}

	public static HttpResponse post(String postUrl, List<NameValuePair> postParams) throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(postUrl);
		HttpEntity entity = new UrlEncodedFormEntity(postParams, HTTP.UTF_8);
		post.setEntity(entity);
		return client.execute(post);
	}
}

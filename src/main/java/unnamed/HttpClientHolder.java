/*
 * Creates the shared client lazily on the first call. Because getHttpClient is synchronized,
 * callers that arrive together on the first call all get the same instance.
 */
package unnamed;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Holds the one HttpClient that HttpRequestHelper posts through. Tasks, threads and the UI thread
 * post at the same time, so its connection manager is the thread-safe one.
 */
public class HttpClientHolder {

	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Only the http scheme is registered, with port 80 used when a URL names none.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// The same params object configures both the connection manager and the client; none
			// are set, so library defaults apply.
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
		}
		return httpClient;
	}
}

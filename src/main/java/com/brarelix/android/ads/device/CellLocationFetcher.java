/*
 * Two network helpers that return raw response text. requestCellLocation sends one cell tower's
 * identifiers as JSON to a Google location endpoint and is skipped entirely behind a WAP proxy.
 * postToServer sends an ad request's form-encoded parameters to the ad server, going through
 * DeviceInfo.proxyHost on port 80 when DeviceInfo.isWapProxy is set. Both return null on failure
 * instead of throwing, so callers must treat null as no answer.
 */
package com.brarelix.android.ads.device;

import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.model.AdRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Proxy.Type;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class CellLocationFetcher {

	private static final String tag = CellLocationFetcher.class.getSimpleName();

	/**
	 * return the response json string, null if a wap proxy is used or on exception
	 */
	public final static String requestCellLocation(int cid, int lac, int mmc, int mnc) {
		if (DeviceInfo.isWapProxy) {
			return null;
		}

		JSONObject holder = null;

		HttpPost postMethod = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		try {

			StringBuffer line = new StringBuffer();
			holder = new JSONObject();
			// The body is one JSON object with fixed version, host, language and address-request
			// fields, plus a cell_towers array that holds exactly one entry built from the four
			// arguments.
			holder.put("version", "1.1.0");
			holder.put("host", "maps.google.com");
			holder.put("address_language", "zh_CN");
			holder.put("request_address", true);

			JSONArray array = new JSONArray();

			JSONObject data;
			data = new JSONObject();
			data.put("cell_id", (int) cid);
			data.put("location_area_code", (int) lac);
			data.put("mobile_country_code", (int) mmc);
			data.put("mobile_network_code", (int) mnc);
			array.put(data);
			holder.put("cell_towers", array);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Connect and read each time out after 50000 ms, so a stalled lookup can block the
			// caller for up to 50 seconds per phase.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 50000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 50000);

			postMethod = new HttpPost("http://www.google.com/loc/json");
			postMethod.setEntity(new StringEntity(holder.toString()));

			HttpResponse resp = null;

			resp = httpClient.execute(postMethod);

			HttpEntity entity = resp.getEntity();
			isr = new InputStreamReader(entity.getContent());
			br = new BufferedReader(isr);

			// Lines are joined without separators, so a multi-line reply comes back as a single
			// line of text.
			String str = br.readLine();
			while (str != null) {
				line.append(str);
				str = br.readLine();
			}
			return line.toString();

		} catch (Exception e) {
			AdLog.verbose(tag, e);
			return null;
		} finally {
			// abort releases the connection whether or not the body was fully read, and it runs
			// before the readers are closed.
			if (postMethod != null) {
				try {
					postMethod.abort();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Returns the body with a newline after each line, or null when the server URL is not http,
	 * the parameters are empty, the status is not 200, or any exception occurs.
	 */
	public static String postToServer(AdRequest request){
		String address = AdRequest.getServerUrl();
		String params = request.buildParams();
		String returnStr = null;
		HttpURLConnection httpConnection = null;
		BufferedReader reader = null;
		try {
			if (!ViewUtils.isHttpUrl(address))
				return returnStr;

			if (!ViewUtils.isNotEmpty(params))
				return returnStr;
			
			if (DeviceInfo.isWapProxy) {
				httpConnection = (HttpURLConnection) new URL(address).openConnection(new Proxy(Type.HTTP, new InetSocketAddress(DeviceInfo.proxyHost, 80)));
			} else {
				httpConnection = (HttpURLConnection) new URL(address).openConnection();
			}
			// Only a 20-second connect timeout is set below; the read timeout keeps its default.
			httpConnection.setDoOutput(true);
			httpConnection.setDoInput(true);
			// disable cache
			httpConnection.setUseCaches(false);
			// use POST
			httpConnection.setRequestMethod("POST");
			// set timeout
			httpConnection.setConnectTimeout(20000);

			// The length header counts UTF-8 bytes, not characters: eight ASCII characters plus
			// two Chinese characters at 3 bytes each give 14.
			byte[] btParams = params.getBytes("UTF-8");

			httpConnection.setRequestProperty("Content-length", "" + btParams.length);
			httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpConnection.setRequestProperty("Charset", "UTF-8");
			httpConnection.setRequestProperty("Connection", "Keep-Alive");

			// Opening the output stream sends the request headers, so every setRequestProperty
			// call has to come before this line.
			OutputStream os = httpConnection.getOutputStream();
			os.write(btParams);
			os.close();

			// Any non-200 status leaves returnStr null without reading the body.
			if (200 == httpConnection.getResponseCode()) {
				StringBuffer sb = new StringBuffer();
				reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "UTF-8"));
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line).append("\n");
				}
				reader.close();
				reader = null;
				returnStr = sb.toString();
				sb = null;
			}
		} catch (Exception e) {
			AdLog.debug(tag, e);
		} finally {
			if (httpConnection != null) {
				// Runs on every exit once a connection has been opened; the early returns above
				// happen before one exists.
				httpConnection.disconnect();
				httpConnection = null;
			}
		}

		return returnStr;

	}
}

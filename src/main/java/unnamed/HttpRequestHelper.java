/*
 * Builds form POST requests and runs them through the shared client from HttpClientHolder.
 * postWithSignature joins the parameters into one name=value string, encrypts it into a "v" field
 * and, on its first call only, adds a "k" digest. post sends the parameters unchanged.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HttpRequestHelper {

	/**
	 * Created lazily on the first signed call, using the user id current then, and reused
	 * afterwards.
	 */
	public static ScrambleCipher cipher;

	/**
	 * Static, so the "k" field is sent only once per process, whichever URL is called first.
	 */
	public static boolean signed = false;

	public static HttpResponse postWithSignature(String url,
			List<NameValuePair> params) throws IOException {
		if (cipher == null) {
			cipher = new ScrambleCipher("secret_placeholder", VideoHub.currentUserId);
		}
		HttpPost httpRequest = new HttpPost(url);
		List<NameValuePair> signList = new ArrayList<NameValuePair>();

		// 如果没有加过k值得数据包，需要加上
		if (!signed) {
			// This runs outside the try, so a non-numeric user id throws NumberFormatException
			// before signed is set.
			long userId = Long.parseLong(VideoHub.currentUserId);
			// Seeding with the user id makes the three numbers, and so the digest, the same for
			// the same user.
			Random rn = new Random(userId);
			try {
				String recBuffer = "" + rn.nextInt(100) + rn.nextInt(100)
						+ rn.nextInt(100) + "secret_placeholder" + userId;
				String kkey = ScrambleCipher.md5Hex(recBuffer.getBytes());
				signList.add(new BasicNameValuePair("k", kkey));

			} catch (Exception e) {
				Log.i("CommonMethod", e.getMessage());
				e.printStackTrace();
			}
			// Set even when the digest step threw, so "k" is not retried.
			signed = true;
		}

		// 把每一个字段都进行拼接
		StringBuffer js = new StringBuffer("");
		// Example: a="x&y", b="1" becomes "a=xy&b=1". Removing '&' and '=' from values keeps the
		// separators unambiguous. No parameters yields an empty string.
		if (params.size() > 0) {
			for (NameValuePair nv : params) {
				String value = nv.getValue();
				// 去掉值中的分隔符
				if (value == null || "".endsWith(value)) {
				} else {
					value = value.replace("&", "");
					value = value.replace("=", "");
				}
				js.append(nv.getName()).append("=").append(value).append("&");
			}
			// Drops the '&' left after the last pair.
			js.deleteCharAt(js.length() - 1);
		}

		// 加密
		String enCryJson = cipher.encrypt(js.toString());
		signList.add(new BasicNameValuePair("v", enCryJson));

		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(signList, HTTP.UTF_8));
			return HttpClientHolder.getHttpClient().execute(httpRequest);
		} catch (Exception e) {
			throw e;
		}
	}
	
	public static HttpResponse post(String url, List<NameValuePair> params) throws IOException {
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			return HttpClientHolder.getHttpClient().execute(httpRequest);
		} catch (Exception e) {
			throw e;
		}
	}
}

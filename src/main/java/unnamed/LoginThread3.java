/*
 * Background thread that posts a login with username, password and device id to the login URL and
 * reports the outcome to OptionActivity's handler as a message code. Code 4 carries the parsed
 * LoginInfo, 3 means the XML yielded no user, and 1002 means an empty body. Code 6 covers a
 * non-200 status and every caught exception. OptionHandler in this document handles these same
 * codes.
 */
package unnamed;

import android.os.Message;

import com.zalsalin.option.OptionActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

public class LoginThread3 extends Thread {
	final OptionActivity roomActivity;
	private String username;
	private String password;

	public LoginThread3(final OptionActivity roomActivity, String username, String password) {
		this.roomActivity = roomActivity;
		this.username = username;
		this.password = password;
	}

	public void run() {
		// Fields go to postWithSignature as name-value pairs; the device id key and value come
		// from VideoHub.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Username", username));
		nameValuePairs.add(new BasicNameValuePair("Password", password));
		nameValuePairs.add(new BasicNameValuePair(VideoHub.deviceIdKey,
				VideoHub.deviceIdValue));
		try {
			HttpResponse httpResponse = HttpRequestHelper.postWithSignature(
					VideoHub.getLoginUrl(), nameValuePairs);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// A status other than 200 is reported with 6, the same as a failed request.
			if (statusCode == 200) {
				String response = EntityUtils.toString(httpResponse.getEntity());
				// A null or empty body is answered with 1002 rather than 6.
				if (response != null && !"".equals(response)) {
					LoginInfo info = ServerXmlParser.parseUserInfo(response);
					if (info == null) {
						// 登录失败
						OptionActivity.getHandler(this.roomActivity).sendEmptyMessage(3);
					} else {
						// The submitted password is copied onto the parsed info before it is sent
						// with code 4.
						info.password = password;
						Message msg = OptionActivity.getHandler(this.roomActivity).obtainMessage(4,
								info);
						OptionActivity.getHandler(this.roomActivity).sendMessage(msg);
					}
				} else {
					// Message.obtain takes a pooled message; only what is set.
					Message msg = Message.obtain();
					msg.what = 1002;
					OptionActivity.getHandler(this.roomActivity).sendMessage(msg);
				}
			} else {
				OptionActivity.getHandler(this.roomActivity).sendEmptyMessage(6);
			}
		} catch (ClientProtocolException e) {
			OptionActivity.getHandler(this.roomActivity).sendEmptyMessage(6);
			e.printStackTrace();
		} catch (IOException e) {
			OptionActivity.getHandler(this.roomActivity).sendEmptyMessage(6);
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			OptionActivity.getHandler(this.roomActivity).sendEmptyMessage(6);
			e.printStackTrace();
		}
	}
}

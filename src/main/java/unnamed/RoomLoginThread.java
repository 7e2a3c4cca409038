/*
 * On its own thread, posts the account, password, an empty nickname and the device id to the
 * signup URL. It then reports to the activity's handler. A non-empty 200 reply sends message 7
 * with the parsed success code in arg1. An empty or null body sends 1002. A non-200 status or any
 * network, number or XML parse error sends 6.
 */
package unnamed;

import android.os.Message;

import com.zalsalin.option.OptionActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

public class RoomLoginThread extends Thread {
	final OptionActivity			activity;
	private String				password;
	private String				userName;

	public RoomLoginThread(OptionActivity roomActivity, String username, String psw) {
		activity = roomActivity;
		this.userName = username;
		this.password = psw;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_info_account", userName));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("user_info_nickname", ""));
		params.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));
		try {
			// The request completes before the response is read, which is why this work runs off
			// the UI thread.
			HttpResponse httpResponse = HttpRequestHelper.postWithSignature(
					VideoHub.getSignupUrl(), params);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String resultString = EntityUtils.toString(httpResponse.getEntity());

				if (resultString != null && !"".equals(resultString)) {
					// 注册返回结果
					int success = ServerXmlParser.parseSuccessCode(resultString);

					// arg1 carries the parsed success code, and what 7 marks a reply that was
					// parsed.
					Message msg = new Message();
					msg.arg1 = success;
					msg.what = 7;
					OptionActivity.getHandler(activity).sendMessage(msg);
				}else{
					// A 200 reply with no body is reported with its own code, 1002, not as a
					// network failure.
					Message msg = Message.obtain();
					msg.what = 1002;
					OptionActivity.getHandler(activity).sendMessage(msg);
				}
			} else {
				OptionActivity.getHandler(activity).sendEmptyMessage(6);
			}
		} catch (ClientProtocolException e) {
			OptionActivity.getHandler(activity).sendEmptyMessage(6);
			e.printStackTrace();
		} catch (IOException e) {
			OptionActivity.getHandler(activity).sendEmptyMessage(6);
			e.printStackTrace();
		} catch (NumberFormatException e) {
			OptionActivity.getHandler(activity).sendEmptyMessage(6);
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			OptionActivity.getHandler(activity).sendEmptyMessage(6);
			e.printStackTrace();
		}
	}
}

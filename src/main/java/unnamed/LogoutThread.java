/*
 * Posts a logout request for one account on a background thread and reports the outcome to
 * UserInfoActivity's handler as message codes, never touching views. The signed POST carries the
 * account and the device id pair. A 200 reply is read with ServerXmlParser.getLogoutCode: 0 sends
 * 1 and any other value sends 3. An empty body sends 1002, and a non-200 status or any caught
 * HTTP, I/O or XML exception sends 2.
 */
package unnamed;

import android.os.Message;

import com.zalsalin.room.UserInfoActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 注销操作线程
 */
public class LogoutThread extends Thread {
	final UserInfoActivity activity;
	private String account;

	public LogoutThread(UserInfoActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_info_account", account));
		params.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));	
			
		try {
			HttpResponse response = HttpRequestHelper.postWithSignature(VideoHub.getLogoutUrl(),
					params);
			if (response.getStatusLine().getStatusCode() == 200) {
				String xml = EntityUtils.toString(response.getEntity());
				if(xml == null || "".equals(xml)) {
					// Message.obtain takes a pooled message instead of allocating one; the early
					// return keeps an empty body away from the parser.
					Message msg = Message.obtain();
					msg.what = 1002;
					UserInfoActivity.getHandler(activity).sendMessage(msg);
					return;
				}
				int code = ServerXmlParser.getLogoutCode(xml);
				if (code == 0) {
					//注销成功
					UserInfoActivity.getHandler(activity).
						sendEmptyMessage(1);
				} else {
					//注销失败
					UserInfoActivity.getHandler(activity).
						sendEmptyMessage(3);
				}
			} else {
				UserInfoActivity.getHandler(activity).sendEmptyMessage(2);
			}
		} catch (ClientProtocolException e) {
			UserInfoActivity.getHandler(activity).sendEmptyMessage(2);
			e.printStackTrace();
		} catch (IOException e) {
			UserInfoActivity.getHandler(activity).sendEmptyMessage(2);
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			UserInfoActivity.getHandler(activity).sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
}

/*
 * Background login that posts the username, password and device id through a signed HTTP request
 * to the login URL, then reports the outcome to the option activity's handler. The handler
 * receives 1002 for an empty body and 3 when the reply yields no LoginInfo. It receives 4 with the
 * LoginInfo on success, and 6 for a non-200 status or a protocol, IO or XML parse exception.
 */
package unnamed;

import android.os.Message;

import com.zalsalin.option.OptionActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

public class LoginThread extends Thread{
	final OptionActivity activity;

	public LoginThread(OptionActivity activity, String username, String password) {
		super();
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	private String username;
	private String password;

	@Override
	public void run() {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("Username", username));
		params.add(new BasicNameValuePair("Password", password));
		params.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));
		try {
			HttpResponse response = HttpRequestHelper.postWithSignature(VideoHub.getLoginUrl(), params);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String userInfoJson = EntityUtils.toString(response.getEntity());
				// An empty body is reported with a fresh Message, and the method returns before
				// any parsing is attempted.
				if(userInfoJson == null || "".equals(userInfoJson)){
					Message msg = Message.obtain();
					msg.what = 1002;
					OptionActivity.getHandler(activity).sendMessage(msg);
					return;
				}
				LoginInfo info = ServerXmlParser.parseUserInfo(userInfoJson);
				if(info == null){
					OptionActivity.getHandler(activity).sendEmptyMessage(3);
				}else{
					// The password given to the constructor is attached to the parsed info before
					// the info is sent with message 4.
					info.password = password;
					Message aMsg = OptionActivity.getHandler(activity).obtainMessage(4, info);
					OptionActivity.getHandler(activity).sendMessage(aMsg);
				}
				
			} else {
				// Any status other than 200 gets the same code 6 as the caught exceptions, so the
				// handler cannot tell them apart.
				OptionActivity.getHandler(activity).sendEmptyMessage(6);
			}
		} catch (ClientProtocolException e) {
			OptionActivity.getHandler(activity).sendEmptyMessage(6);
			e.printStackTrace();
		} catch (IOException e) {
			OptionActivity.getHandler(activity).sendEmptyMessage(6);
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			OptionActivity.getHandler(activity).sendEmptyMessage(6);
			e.printStackTrace();
		}
	}

	
}

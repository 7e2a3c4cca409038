/*
 * Background thread that posts a signed sign-up form to VideoHub's signup URL and reports the
 * outcome to OptionActivity's handler. A 200 response with a body sends message 7 carrying the
 * parsed success code in arg1, and a 200 response with an empty body sends 1002. Any other status,
 * or a caught protocol, IO, number-format or XML parsing exception, sends empty message 6.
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

public class RegisterTask extends Thread{
	private String username;
	private String password;
	final OptionActivity activity;
	public RegisterTask(OptionActivity activity, String username, String password){
		super();
		this.activity = activity;
		this.username = username;
		this.password = password;
	}
	
	@Override
	public void run() {
		// The form carries the account, the password, an empty nickname and the device id
		// key-value pair from VideoHub.
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		
		postParameters.add(new BasicNameValuePair(
				"user_info_account", username));
		postParameters.add(new BasicNameValuePair(
				"password", password));
		postParameters.add(new BasicNameValuePair(
				"user_info_nickname", ""));
		postParameters.add(new BasicNameValuePair(
				VideoHub.deviceIdKey, VideoHub.deviceIdValue));

				
		try {
			final HttpResponse response = HttpRequestHelper
					.postWithSignature(VideoHub.getSignupUrl(), postParameters);
			final int statusCode = response.getStatusLine()
					.getStatusCode();
			
			if (statusCode == HttpStatus.SC_OK) {
				// EntityUtils.toString reads the whole body as a string and can throw IOException,
				// which is reported the same way as a non-200 status.
				final String responseBody = EntityUtils.toString(response
						.getEntity());

				// 判断是否空
				if (responseBody != null && !"".equals(responseBody)) {
					int result = 0;
					// If parsing throws one of the caught types, message 6 is sent instead of 7.
					result = ServerXmlParser.parseSuccessCode(responseBody);

					Message msg = new Message();
					msg.arg1 = result;
					msg.what = 7;
					OptionActivity.getHandler(activity).sendMessage(msg);
				}else{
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

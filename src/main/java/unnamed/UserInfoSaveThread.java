/*
 * Background thread that saves the profile form of UserInfoActivity. It reads the user id,
 * password and form fields, adds the device id pair, and posts everything through the signed
 * request helper to the edit URL. The result reaches the activity's handler as a message code: 5
 * when the parsed success status is 0, 6 for any other status, 1002 for an empty body, and 2 for a
 * non-200 status or a protocol, I/O or XML parse error.
 */
package unnamed;

import android.os.Message;
import android.widget.RadioButton;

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

public class UserInfoSaveThread extends Thread {
	final UserInfoActivity activity;
	
	UserInfoSaveThread(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("userid", String.valueOf(UserInfoActivity.getUserInfo(activity).userId)));
		pairs.add(new BasicNameValuePair("user_info_nickname", UserInfoActivity.getNicknameField(activity).getText().toString()));
		pairs.add(new BasicNameValuePair("password", UserInfoActivity.getUserInfo(activity).password));
		String gender = "";
		// -1 means no radio button in the group is checked, so an empty gender is sent.
		if (UserInfoActivity.getSexGroup(activity).getCheckedRadioButtonId() != -1) {
			// The checked id is resolved to its RadioButton, and that button's label text is the
			// value sent.
			gender = ((RadioButton)activity.findViewById(UserInfoActivity.getSexGroup(activity).getCheckedRadioButtonId())).getText().toString();
		}
		pairs.add(new BasicNameValuePair("user_info_sex", gender));
		pairs.add(new BasicNameValuePair("user_info_real_name", UserInfoActivity.getRealNameField(activity).getText().toString()));  // the real name
		pairs.add(new BasicNameValuePair("user_info_age", UserInfoActivity.getAgeField(activity).getText().toString()));  // age
		// Both spinners need a selected item, since toString is called on the selection directly.
		pairs.add(new BasicNameValuePair("user_info_country", UserInfoActivity.getCountrySpinner(activity).getSelectedItem().toString()));  // countries
		pairs.add(new BasicNameValuePair("user_info_city", UserInfoActivity.getCitySpinner(activity).getSelectedItem().toString()));  // cities
		pairs.add(new BasicNameValuePair("user_info_person_introduce", UserInfoActivity.getIntroduceField(activity).getText().toString()));  // brief introduction
		
		pairs.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));
		try {
			HttpResponse response = HttpRequestHelper.postWithSignature(
					VideoHub.getEditUrl(), pairs);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				String responseString = EntityUtils.toString(response.getEntity());

				// An empty body is reported separately from a failed HTTP status.
				if (responseString != null && !"".equals(responseString)) {
					// Only a parsed status of 0 counts as success; for example, a response parsing
					// to 1 sends message 6.
					int successStatus = ServerXmlParser.parseSuccessStatus(responseString);
					if (successStatus == 0) {
						UserInfoActivity.getHandler(activity).sendEmptyMessage(5);  // update succeeded
					} else {
						UserInfoActivity.getHandler(activity).sendEmptyMessage(6);  // update failed
					}
				} else {   // empty response
					Message msg = Message.obtain();
					msg.what = 1002;
					UserInfoActivity.getHandler(activity).sendMessage(msg);
				}

			} else {
				UserInfoActivity.getHandler(activity).sendEmptyMessage(2);
			}
		} catch (ClientProtocolException e) {
			// All three caught exception types send the same code 2 as a non-200 reply, so the
			// activity cannot tell these failures apart.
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

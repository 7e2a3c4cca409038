/*
 * Background thread that sends the feedback form's contact text, question text and device id to
 * the feedback URL as a signed POST. It reports the outcome to the feedback activity's handler as
 * a code: 1 when the server's result code is 0, 2 for any other result code, 3 for a non-200
 * status or any HTTP, IO or XML parsing error, and 1002 for an empty body.
 */
package unnamed;

import android.os.Message;

import com.zalsalin.option.OpinionFeedBackActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

public class FeedbackSubmitThread extends Thread {
	final OpinionFeedBackActivity activity;

	FeedbackSubmitThread(OpinionFeedBackActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		int returnValue;
		int what = 1;

		// 利用NameValuePair来构建要传递的参数
		List<NameValuePair> para = new ArrayList<NameValuePair>();
		// Both edit texts are read on this worker thread at the moment run starts, not when the
		// thread was created.
		para.add(new BasicNameValuePair("option_feedback_relation_way", OpinionFeedBackActivity.getRelationWayEdit(activity).getText().toString()));
		para.add(new BasicNameValuePair("option_feedback_question", OpinionFeedBackActivity.getQuestionEdit(activity).getText().toString()));
		para.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));

		try {
			HttpResponse httpResponse = HttpRequestHelper.postWithSignature(VideoHub.getFeedbackUrl(), para);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String retVal = EntityUtils.toString(httpResponse.getEntity());

				// A null or empty body sends 1002 and returns before parsing, so no other code is
				// sent for this submission.
				if (retVal == null || "".equals(retVal)) {
					Message msg = Message.obtain();
					msg.what = 1002;
					OpinionFeedBackActivity.getHandler(activity).sendMessage(msg);
					return;
				}

				// A result code of 0 maps to what = 1; any other code, such as 5, maps to 2.
				returnValue = ServerXmlParser.parseResultCode(retVal);
				if (returnValue == 0) {
					what = 1;
				} else {
					what = 2;
				}

				OpinionFeedBackActivity.getHandler(activity).sendEmptyMessage(what);
			} else {
				OpinionFeedBackActivity.getHandler(activity).sendEmptyMessage(3);
			}
		} catch (ClientProtocolException e) {
			// Every failure path sends the same code 3, so the activity sees a protocol, IO or
			// parse error the same way as a bad HTTP status.
			OpinionFeedBackActivity.getHandler(activity).sendEmptyMessage(3);
			e.printStackTrace();
		} catch (IOException e) {
			OpinionFeedBackActivity.getHandler(activity).sendEmptyMessage(3);
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			OpinionFeedBackActivity.getHandler(activity).sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}

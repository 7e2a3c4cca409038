/*
 * Sends the user's feedback to the server on its own thread and reports the outcome to the
 * activity's handler as an empty message. The contact and message texts are read from the
 * activity's two edit fields when run starts, so the thread must be started after they are filled
 * in. The handler gets 1 when the reply parses to 0, 2 for any other parsed result, and 3 when the
 * request fails or the reply cannot be read or parsed.
 */
package unnamed;

import com.zalsalin.movie.option.OpinionFeedBackActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

public class OpinionFeedbackThread extends Thread {
    final OpinionFeedBackActivity activity;

    OpinionFeedbackThread(OpinionFeedBackActivity opinionFeedBackActivity) {
        this.activity = opinionFeedBackActivity;
    }

    @Override
    public void run() {
        List<NameValuePair> values = new ArrayList();
        values.add(new BasicNameValuePair("contact", OpinionFeedBackActivity.getRelationWayEdit(this.activity).getText().toString()));
        values.add(new BasicNameValuePair("message", OpinionFeedBackActivity.getQuestionEdit(this.activity).getText().toString()));
        values.add(new BasicNameValuePair(AppConfig.deviceIdKey, AppConfig.currentTitle));
        try {
            HttpResponse response = HttpPoster.post(AppConfig.getFeedbackUrl(), values);
            // A status other than 200 is reported like a failed request.
            if (response.getStatusLine().getStatusCode() == 200) {
                // Example: a parsed result of 0 sends 1, while a result of 5 sends 2.
                if (ResponseParser.parseFeedbackResult(EntityUtils.toString(response.getEntity())) == 0) {
                    OpinionFeedBackActivity.getHandler(this.activity).sendEmptyMessage(1);
                } else {
                    OpinionFeedBackActivity.getHandler(this.activity).sendEmptyMessage(2);
                }
            } else {
                OpinionFeedBackActivity.getHandler(this.activity).sendEmptyMessage(3);
            }
        } catch (ClientProtocolException e) {
            OpinionFeedBackActivity.getHandler(this.activity).sendEmptyMessage(3);
            e.printStackTrace();
        } catch (IOException e) {
            OpinionFeedBackActivity.getHandler(this.activity).sendEmptyMessage(3);
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            OpinionFeedBackActivity.getHandler(this.activity).sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}

/*
 * Posts the current area to the cinema home URL on a background thread and tells the caller's
 * Handler how it went. The Handler is the first execute argument. On success doInBackground
 * returns it, so onPostExecute, through deliverResult, sends message 20020 on the UI thread. On a
 * non-200 status or any exception it sends 501 straight from the worker thread and returns null,
 * so no 20020 follows.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AreaLoadTask extends AsyncTask {
    @Override
    protected Handler doInBackground(Object... params) {
        try {
            List<NameValuePair> values = new ArrayList();
            // The device id key is paired with AppConfig.currentTitle as its value.
            values.add(new BasicNameValuePair(AppConfig.deviceIdKey, AppConfig.currentTitle));
            values.add(new BasicNameValuePair("areaid", AppConfig.areaId));
            HttpResponse response = HttpPoster.post(AppConfig.getCinemaHomeUrl(), values);
            if (response.getStatusLine().getStatusCode() == 200) {
                // The reply fills the cinema columns, playlists and gallery films in AppConfig, and
                // a status other than 200 counts as failure.
                ResponseParser.parseFeatures(EntityUtils.toString(response.getEntity()));
            } else {
                Message msg = Message.obtain();
                msg.what = 501;
                ((Handler) params[0]).sendMessage(msg);
                return null;
            }
        } catch (Exception e) {
            Message msg = Message.obtain();
            msg.what = 501;
            ((Handler) params[0]).sendMessage(msg);
            e.printStackTrace();
            return null;
        }
        return (Handler) params[0];
    }

    protected void deliverResult(Handler res) {
        super.onPostExecute(res);
        Message msg = Message.obtain();
        msg.what = 20020;
        if (res != null) {
            res.sendMessage(msg);
        }
    }

    @Override
    protected void onPostExecute(Object res) {
        deliverResult((Handler) res);
    }
}

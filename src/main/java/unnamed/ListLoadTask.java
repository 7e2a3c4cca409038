/*
 * Fetches one channel's list in the background and reports to the caller's Handler. execute takes
 * the Handler first and the limit second. The owner ChannelInfo's tag is the request URL, and the
 * reply XML is parsed into that owner. The owner's selected flag is set when the work starts and
 * cleared in onPostExecute on every outcome. Success sends 800 on the UI thread; an empty body
 * sends 1002 and a failure sends 801, both from the worker, and neither is followed by 800.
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

public class ListLoadTask extends AsyncTask {
    private ChannelInfo owner;

    public ListLoadTask(ChannelInfo channelInfo) {
        this.owner = channelInfo;
    }

    /**
     * Returns false only for an empty body. A status other than 200 throws, as a failed request
     * does.
     */
    private boolean fetchLimit(Object limit, Object handler) throws Exception {
        List<NameValuePair> values = new ArrayList();
        values.add(new BasicNameValuePair("limit", limit.toString()));
        values.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));
        HttpResponse response = HttpRequestHelper.postWithSignature(this.owner.tag, values);
        if (response.getStatusLine().getStatusCode() == 200) {
            String xml = EntityUtils.toString(response.getEntity());
            if (xml == null || "".equals(xml)) {
                Message msg = Message.obtain();
                msg.what = 1002;
                ((Handler) handler).sendMessage(msg);
                return false;
            }
            ServerXmlParser.parseXmlWithDelegate(xml, this.owner);
        } else {
            throw new Exception("Unexpected status " + response.getStatusLine().getStatusCode());
        }
        return true;
    }

    @Override
    protected Handler doInBackground(Object... params) {
        this.owner.selected = true;
        boolean fetched;
        try {
            fetched = fetchLimit(params[1], params[0]);
        } catch (Exception e) {
            Message msg = Message.obtain();
            msg.what = 801;
            ((Handler) params[0]).sendMessage(msg);
            e.printStackTrace();
            return null;
        }
        // Example: an empty body makes fetchLimit return false, so null is returned, and
        // deliverResult sends no 800 but still clears selected.
        return !fetched ? null : (Handler) params[0];
    }

    protected void deliverResult(Handler res) {
        Message msg = Message.obtain();
        msg.what = 800;
        if (res != null) {
            res.sendMessage(msg);
        }
        this.owner.selected = false;
        super.onPostExecute(res);
    }

    @Override
    protected void onPostExecute(Object res) {
        deliverResult((Handler) res);
    }
}

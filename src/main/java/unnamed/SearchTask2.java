/*
 * Keyword search on a background thread that posts keyword, limit and a device key field, then
 * parses the reply into the shared PageData. The arguments are {Handler, limit, keyword}.
 * useRelatedUrl false selects the news search URL and parseDetails; true selects the cinema search
 * URL and parseListing. PageData.selected is true while the task runs. onSearchDone clears it and
 * sends what 2000 with arg1 set to 1 for the cinema search and 0 for news. An exception sends 2002
 * and returns null, so 2000 is skipped. A non-200 status parses nothing but still reports 2000.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SearchTask2 extends AsyncTask {
    private PageData listener;
    private boolean useRelatedUrl;

    public SearchTask2(PageData pagedata, boolean flag) {
        this.listener = pagedata;
        this.useRelatedUrl = flag;
    }

    @Override
    protected Handler doInBackground(Object... aobj) {
        // Set on the worker thread and cleared in onSearchDone on the UI thread, so the flag
        // covers the whole request.
        listener.selected = true;
        List arraylist = new ArrayList();
        arraylist.add(new BasicNameValuePair("keyword", aobj[2].toString()));
        arraylist.add(new BasicNameValuePair("limit", aobj[1].toString()));
        arraylist.add(new BasicNameValuePair(AppConfig.deviceIdKey, AppConfig.currentTitle));
        try {
            HttpResponse httpresponse;
            if(!useRelatedUrl) {
                httpresponse = HttpPoster.post(AppConfig.getNewsSearchUrl(), arraylist);
                if(httpresponse.getStatusLine().getStatusCode() == 200)
                    ResponseParser.parseDetails(EntityUtils.toString(httpresponse.getEntity()), listener);
            } else {
                httpresponse = HttpPoster.post(AppConfig.getCinemaSearchUrl(), arraylist);
                if(httpresponse.getStatusLine().getStatusCode() == 200)
                    ResponseParser.parseListing(EntityUtils.toString(httpresponse.getEntity()), listener);
            }
        } catch(Exception exception) {
            Message message = Message.obtain();
            message.what = 2002;
            ((Handler)aobj[0]).sendMessage(message);
            exception.printStackTrace();
            return null;
        }
        // Returning the Handler, even when the status was not 200, is what lets onSearchDone send
        // 2000.
        return (Handler)aobj[0];
    }

    protected void onSearchDone(Handler handler) {
        super.onPostExecute(handler);
        listener.selected = false;
        Message message = Message.obtain();
        message.what = 2000;
        int i;
        // arg1 tells the receiver which search finished: 1 for the cinema URL and listing parse, 0
        // for the news URL and details parse.
        if(useRelatedUrl)
            i = 1;
        else
            i = 0;
        message.arg1 = i;
        if(handler != null)
            handler.sendMessage(message);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onSearchDone((Handler)obj);
    }
}

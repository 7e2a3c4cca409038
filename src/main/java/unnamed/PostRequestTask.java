/*
 * Background task that posts the device-id key, paired with the current title, to the news home
 * URL and parses a 200 response into items. The Handler passed as the first argument learns the
 * outcome: on failure it gets 30001 from the worker thread, and on success it gets 30000 from
 * onPostExecute. A failure returns null, so a run sends one of the two messages, not both.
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

public class PostRequestTask extends AsyncTask<Object, Void, Handler> {

    @Override
    protected Handler doInBackground(Object... params) {
        try {
        	List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            
            NameValuePair nameValuePairFirst = new BasicNameValuePair(
            		AppConfig.deviceIdKey, AppConfig.currentTitle);
            parameters.add(nameValuePairFirst);

            HttpResponse httpResponse = HttpPoster.post(AppConfig.getNewsHomeUrl(),
                    parameters);
            
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Any status other than 200 is a failure and sends 30001, as a failed request does.
            if (statusCode == 200) {
                String newsResult = EntityUtils.toString(httpResponse.getEntity());   
                ResponseParser.parseItems(newsResult);
            } else {
                throw new Exception("Unexpected status " + statusCode);
            }
        } catch (Exception e) {
            // Message.obtain takes a pooled Message instead of allocating a new one.
            Message msg = Message.obtain();
            msg.what = 30001;  // network failure
            ((Handler)params[0]).sendMessage(msg);
            e.printStackTrace();
            return null;
        }
        
        // Returning the handler lets onPostExecute send the success message.
        return (Handler)params[0];
    }

    /**
     * A null handler marks a failed run that already received 30001, so nothing more is sent.
     */
    protected void notifyResult(Handler handler) {
		super.onPostExecute(handler);
		
		Message msg = Message.obtain();
		msg.what = 30000;  // request finished
		if(handler != null)
			handler.sendMessage(msg);
	}
    
    @Override
    protected void onPostExecute(Handler result) {
    	notifyResult(result);
    	
    }
    
}

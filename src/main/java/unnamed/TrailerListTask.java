/*
 * Loads the list related to one trailer in the background and lets ResponseParser fill the
 * channel. The caller passes the Handler as parms[0], the limit as parms[1] and the trailer id as
 * parms[2]. Message 701 reports a failure, and 700 is sent after a successful load.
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

public class TrailerListTask extends AsyncTask {

	private PageData channel;


	public TrailerListTask(PageData channel) {
		this.channel = channel;
	}

	@Override
	protected Handler doInBackground(Object... parms) {
		channel.selected = true;
		// The loop body runs once: success breaks out to return the handler, while any exception
		// sends 701 and returns null.
		do {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("trailerid", parms[2].toString()));
			params.add(new BasicNameValuePair("limit", parms[1].toString()));
			// The post goes to the URL from AppConfig.getTrailerRelatedUrl().
			params.add(new BasicNameValuePair(AppConfig.deviceIdKey, AppConfig.currentTitle));
			try {
				HttpResponse response = HttpPoster.post(AppConfig.getTrailerRelatedUrl(), params);

				if (response.getStatusLine().getStatusCode() == 200) {
					String retval = EntityUtils.toString(response.getEntity());
					ResponseParser.parseListing(retval, channel);
				} else {
					throw new Exception("Unexpected status " + response.getStatusLine().getStatusCode());
				}
				break;
			} catch (Exception e) {
				Message msg = Message.obtain();
				msg.what = 701;
				((Handler) parms[0]).sendMessage(msg);
				e.printStackTrace();
			}
			return null;
		} while (true);
		return (Handler) parms[0];
	}

	protected void finishLoad(Handler handler) {
		super.onPostExecute(handler);
		channel.selected = false;
		Message msg = Message.obtain();
		msg.what = 700;

		// Message 700 carries no data and is sent only after a successful load. The busy flag is
		// cleared either way.
		if (handler != null)
			handler.sendMessage(msg);
		channel.selected = false;
	}

	@Override
	protected void onPostExecute(Object o) {
		finishLoad((Handler)o);
	}
}

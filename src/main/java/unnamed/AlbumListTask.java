/*
 * Loads one page of a column's listing in the background. It posts the column id, a device key and
 * a limit to the given URL, and on a 200 reply lets ResponseParser fill the channel. The caller
 * passes the result Handler as parms[0] and the limit as parms[1]. Message 602 reports a failure;
 * on success onPostExecute sends 600 with the column id in a bundle.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AlbumListTask extends AsyncTask {

	private PageData channel;
	private String url;


	public AlbumListTask(PageData channel, String url) {
		this.channel = channel;
		this.url = url;
	}

	@Override
	protected Handler doInBackground(Object... parms) {
		// Marks the channel busy for the whole load. finishLoad clears the flag on both success
		// and failure.
		channel.selected = true;
		// The loop body runs once: success breaks out and returns the handler, while any exception
		// sends 602 and returns null.
		do {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The columnid value comes from the channel's title.
				params.add(new BasicNameValuePair("columnid", channel.title));
				params.add(new BasicNameValuePair(AppConfig.deviceIdKey, AppConfig.currentTitle));
				params.add(new BasicNameValuePair("limit", parms[1].toString()));
				
				HttpResponse response = HttpPoster.post(url, params);
				// A status other than 200 counts as a failure, so message 602 is sent.
				if (response.getStatusLine().getStatusCode() == 200) {
					String retval = EntityUtils.toString(response.getEntity());
					ResponseParser.parseListing(retval, channel);
				} else {
					throw new Exception("Unexpected status " + response.getStatusLine().getStatusCode());
				}
				break;
			} catch (Exception e) {
				Message msg = Message.obtain();
				msg.what = 602;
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
		msg.what = 600;
		Bundle data = new Bundle();
		data.putString("channelid", channel.title);
		msg.setData(data);
		// A null handler means the load failed, so 600 is not sent and only the busy flag is
		// cleared.
		if (handler != null)
			handler.sendMessage(msg);
	}

	@Override
	protected void onPostExecute(Object o) {
		finishLoad((Handler)o);
	}
}

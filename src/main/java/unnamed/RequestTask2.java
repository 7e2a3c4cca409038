/*
 * Posts device and area parameters to a URL on a background thread and reports the outcome to a
 * Handler passed as the first execute argument. The response body goes to ResponseParser.parseMap
 * together with the params map and results list given to the constructor.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RequestTask2 extends AsyncTask {
	private HashMap params;
	private ArrayList results;
	private String url;

	public RequestTask2() {
		super();
	}

	public RequestTask2(HashMap params, ArrayList results, String url) {
		super();
		this.params = params;
		this.results = results;
		this.url = url;
	}

	@Override
	protected Handler doInBackground(Object... urls) {
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair(AppConfig.deviceIdKey , AppConfig.currentTitle) );
			nameValuePairs.add(new BasicNameValuePair("areaid" , AppConfig.areaId) );
			
			HttpResponse response = HttpPoster.post(url , nameValuePairs);
			int status = response.getStatusLine().getStatusCode();
			// A status other than 200 is an error, reported with 500 as a failed request is.
			if (status == HttpStatus.SC_OK) {
				String json = EntityUtils.toString(response.getEntity());
				ResponseParser.parseMap(json, params, results);
			} else {
				throw new Exception("Unexpected status " + status);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = 500;
			((Handler) urls[0]).sendMessage(msg);
			return null;
		}
		return (Handler) urls[0];
	}

	/**
	 * A null handler, which follows any failure, skips the 20000 message.
	 */
	protected void showResult(Handler handler) {
		Message msg = Message.obtain();
		msg.what = 20000;
		if(handler != null){
			handler.sendMessage(msg);
		}
		super.onPostExecute(handler);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Handler)result);
	}
	
	
}

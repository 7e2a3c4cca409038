/*
 * In the background, POSTs a column id, the cached device id, a limit and the area id to the news
 * playlist URL, then fills the given PageData from the response through ResponseParser. execute
 * must receive the Handler to notify as its first argument and the limit as its second. On failure
 * the handler gets message 300 straight from the background thread. On success onPostExecute sends
 * message 301, carrying the channel title and the landscape flag, on the UI thread.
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

public class ChannelLoadTask extends AsyncTask{
	private PageData channel;
	private boolean landscape;
	
	public ChannelLoadTask(PageData channel, boolean landscape){
		this.channel = channel;
		this.landscape = landscape;
	}
	
	@Override
	protected Handler doInBackground(Object... params) {
		// Marks the channel as busy; showResult clears the flag after either outcome.
		channel.selected = true;
		HttpResponse response;
		try {
			List<NameValuePair> postData = new ArrayList<NameValuePair>();
			postData.add(new BasicNameValuePair("columnid", channel.title));
			postData.add(new BasicNameValuePair(AppConfig.deviceIdKey, AppConfig.currentTitle));
			postData.add(new BasicNameValuePair("limit", params[1].toString()));
			postData.add(new BasicNameValuePair("areaid", AppConfig.areaId));
			
			response = HttpPoster.post(AppConfig.getNewsPlaylistUrl(), postData);
			// A non-200 status is an error: the handler receives 300, as for a failed request.
			if(response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity());
				//if we did not receive the data, do not update the contents
				ResponseParser.parseDetails(result, channel);				
			} else {
				throw new Exception("Unexpected status " + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 300;
			((Handler)params[0]).sendMessage(message);
			e.printStackTrace();
			// Returning null makes showResult skip message 301 while still clearing selected.
			return null;
		}
		
		return (Handler)params[0];
	}
	
	public PageData getChannel() {
		return channel;
	}
	
	protected void showResult(Handler handler){
		super.onPostExecute(handler);
		Message m = Message.obtain();
		// The title goes both in obj and in the Bundle as channelid, next to isLandScape.
		m.obj = channel.title;
		m.what = 301;
		Bundle data = new Bundle();
		data.putString("channelid", channel.title);
		data.putBoolean("isLandScape", landscape);
		m.setData(data);
		if(handler != null){
			handler.sendMessage(m);
		}
		channel.selected = false;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((Handler)result);
	}

}

/*
 * AsyncTask that runs a keyword search against the URL held in the channel's tag and fills that
 * channel's items from the XML reply. It expects params as {Handler, page size, keyword}. The
 * background step returns the handler on success or null on failure, and onPostExecute then sends
 * message 701 carrying the server's message text. The channel's selected flag is true while the
 * task runs and is cleared when it ends.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SearchTask extends AsyncTask {

	/**
	 * Filled from the reply before the items are parsed; it stays null when the search fails.
	 */
	public String resultMessage = null;
	protected ChannelInfo searchContext;

	public SearchTask(ChannelInfo searchAd) {

		this.searchContext = searchAd;
	}

	protected Handler doInBackground(Object... params) {
		searchContext.selected = true;
		try {
			Log.i("TAG", "search  1 " + searchContext.items.size());
			// 0 Handler
			if (!performSearch(params[1], params[2], params[0])) {
				return null;
			}
		} catch (Exception e) {
			// Any failure, including the non-200 exception thrown below, sends 700 and returns
			// null. The post-execute step then sends nothing, but it still clears selected.
			Message msg = Message.obtain();
			msg.what = 700;

			((Handler) params[0]).sendMessage(msg);
			e.printStackTrace();
			return null;
		}
		Log.i("TAG", "5     " + searchContext.items.size() + (Handler) params[0]);
		return (Handler) params[0];
	}

	private boolean performSearch(Object pagesize, Object keyword, Object pageindex) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The keyword is trimmed, and the page size is sent as limit. Only these two values and
		// the device id are posted.
		params.add(new BasicNameValuePair("keyword", keyword.toString().trim()));
		params.add(new BasicNameValuePair("limit", pagesize.toString()));
		params.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));
		HttpResponse response = HttpRequestHelper.postWithSignature(searchContext.tag, params);

		if (response.getStatusLine().getStatusCode() == 200) {
			String retVal = EntityUtils.toString(response.getEntity());
			// An empty body sends 1002 through the argument named pageindex, which receives
			// params[0], the Handler. It then returns false, so the background step also returns
			// null.
			if (retVal == null || "".equals(retVal)) {
				Message msg = Message.obtain();
				msg.what = 1002;
				((Handler) pageindex).sendMessage(msg);
				return false;
			}
			resultMessage = ServerXmlParser.getMessageText(retVal);
			ServerXmlParser.parseXmlWithCallback(retVal, searchContext);
		} else {
			// Any status other than 200 is thrown, which sends the caller into the 700 path in
			// doInBackground.
			throw new Exception("Unexpected status " + response.getStatusLine().getStatusCode());
		}
		Log.i("TAG", "search  2 " + searchContext.items.size());
		return true;
	}

	protected void sendResult(Handler handler) {
		Message msg = Message.obtain();
		msg.what = 701;
		Bundle data = new Bundle();
		data.putString("noSearchResultMessage", resultMessage);
		msg.setData(data);
		// A null handler, meaning the search failed, skips the 701 message. The selected flag
		// below is still reset.
		if (handler != null)
			handler.sendMessage(msg);
		searchContext.selected = false;// 搜索任务结束
		super.onPostExecute(handler);
	}

	@Override
	protected void onPostExecute(Object param) {
		sendResult((Handler) param);
	}

}

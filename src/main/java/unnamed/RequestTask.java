/*
 * Sends a signed POST built from the ChannelInfo config and a limit off the UI thread, and hands a
 * 200 response body to ServerXmlParser. It is run as execute(handler, limit). The handler receives
 * 1002 for an empty body, 300 when any exception is thrown, and 301 after a run that succeeded.
 * config.selected stays true from the start of a run until onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RequestTask extends AsyncTask{

	protected ChannelInfo config;
	
	public RequestTask(ChannelInfo config){
		this.config = config;
	}
	
	/**
	 * Returns false only for an empty body, after sending 1002; a non-200 status throws, as a
	 * failed request does.
	 */
	private boolean fetchAndSave(Object handler_obj, Object limit_obj) throws Exception {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("operation", config.name));
		params.add(new BasicNameValuePair("limit", limit_obj.toString()));
		params.add(new BasicNameValuePair(VideoHub.deviceIdKey,
				VideoHub.deviceIdValue));

		HttpResponse response = HttpRequestHelper.postWithSignature(
				config.tag,
				params);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			String result = EntityUtils.toString(response.getEntity());
			if (result == null || "".equals(result)) {
				Message message = Message.obtain();
				message.what = 1002;
				((Handler) handler_obj).sendMessage(message);
				return false;
			}
			ServerXmlParser.parseXmlWithCallback(result,config);
		} else {
			throw new Exception("Unexpected status " + response.getStatusLine().getStatusCode());
		}
		return true;
	}
	
	@Override
	protected Handler doInBackground(Object...args) {
		// Stays true until notifyResult clears it, which happens after a successful run and after
		// a failed one alike.
		this.config.selected = true;
		try {
			if(!fetchAndSave(args[0], args[1])){
				return null;
			}
		}catch (Exception e) {
			Message message = Message.obtain();
			message.what = 300;
			Handler handler = (Handler) args[0];
			handler.sendMessage(message);
			e.printStackTrace();
			return null;
		}
		
		
		return (Handler)args[0];
	}

	/**
	 * A null handler means the body was empty or an exception was caught, and that failure message
	 * was already sent, so 301 goes out only after success.
	 */
	protected void notifyResult(Handler handler){
		Message message = Message.obtain();
		message.what = 301;
		if(handler!=null){
			handler.sendMessage(message);
		}
		this.config.selected = false;
		super.onPostExecute(handler);
	}
	
	@Override
	protected void onPostExecute(Object handler) {
		notifyResult((Handler)handler);
	}
}

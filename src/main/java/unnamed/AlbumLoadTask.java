/*
 * Runs one signed POST for a relation on a background thread and reports the result to a Handler
 * given to execute. The arguments are expected as {Handler, limit, relation id}. doInBackground
 * marks the owning ChannelInfo selected, and postRelation passes a non-empty reply body to
 * ServerXmlParser with the owner as callback. onPostExecute then sends what 501 and clears
 * selected. An empty body sends 1002 and an exception sends 500; both return null, so 501 is not
 * sent, though selected is still cleared.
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

public class AlbumLoadTask extends AsyncTask {

	public AlbumLoadTask(ChannelInfo channelinfo){
		owner = channelinfo;
	}
	
    /**
     * obj is the limit, obj1 the relation id and obj2 the Handler. Returns false only for a null
     * or empty body, and throws on any status other than 200.
     */
    private boolean postRelation(Object obj, Object obj1, Object obj2)throws Exception{
    	List arraylist = new ArrayList();
    	arraylist.add(new BasicNameValuePair("relationid", String.valueOf(obj1)));
    	arraylist.add(new BasicNameValuePair("limit", obj.toString()));
    	arraylist.add(new BasicNameValuePair(VideoHub.deviceIdKey,VideoHub.deviceIdValue));
    	HttpResponse httpresponse = HttpRequestHelper.postWithSignature(owner.tag, arraylist);
    	if(httpresponse.getStatusLine().getStatusCode() == 200){
    		String text = EntityUtils.toString(httpresponse.getEntity());
    		if(text==null || "".equals(text)){
    			Message message = Message.obtain();
            	message.what = 1002;
            	((Handler)obj2).sendMessage(message);
            	return false;
    		}
    		ServerXmlParser.parseXmlWithCallback(text, owner);
    	} else {
    		throw new Exception("Unexpected status " + httpresponse.getStatusLine().getStatusCode());
    	}
    	return true;
    }
    @Override
    protected Handler doInBackground(Object aobj[]) {
    	// Stays true until onRequestDone runs on the UI thread, so the flag covers the whole
    	// request, including failures.
    	owner.selected = true;
    	try{
    		boolean success = postRelation(aobj[1], aobj[2],aobj[0]);
    		if(!success){
    			return null;
    		}
    	}catch(Exception e){
    		Message message = Message.obtain();
        	message.what = 500;
        	((Handler)aobj[0]).sendMessage(message);
        	e.printStackTrace();
        	return null;
    	}
    	// A non-null return means success; onRequestDone sends 501 only to a non-null handler.
    	return (Handler)aobj[0];
    }
    
    protected void onRequestDone(Handler handler) {
    	Message message = Message.obtain();
        message.what = 501;
        if(handler != null)
        	handler.sendMessage(message);
        owner.selected = false;
        super.onPostExecute(handler);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onRequestDone((Handler)obj);
    }

    protected ChannelInfo owner;
}

/*
 * Runnable that posts one share request. It collects the share message, device id, content id,
 * version, pending text and the given share id from the owner's ShareActivity as form fields, with
 * userAgent fixed to android, and sends them with Caller.doPost in UTF-8.
 */
package unnamed;

import com.zalsalin.sns.ShareActivity;
import com.zalsalin.sns.api.util.Caller;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class ShareRequestTask implements Runnable {
	
	private final String shareId;

	final ShareAsyncTask owner;
	
	ShareRequestTask (ShareAsyncTask owner, String shareId) {
		this.owner = owner;
		this.shareId = shareId;
	}

	@Override
	public void run() {
		List paramsShare = new ArrayList();
		
		// Values are read when run executes, not when the task is built, so they reflect the
		// activity's state at that moment.
		paramsShare.add(new BasicNameValuePair("shareContents", ShareActivity.getShareMessage(owner.shareActivity)));
		paramsShare.add(new BasicNameValuePair("deviceId", ShareActivity.getDeviceId(owner.shareActivity)));
		paramsShare.add(new BasicNameValuePair("contentID", ShareActivity.getContentId(owner.shareActivity)));
		paramsShare.add(new BasicNameValuePair("userAgent", "android"));
		paramsShare.add(new BasicNameValuePair("version", ShareActivity.getVersion(owner.shareActivity)));
		paramsShare.add(new BasicNameValuePair("shareId", this.shareId));
		paramsShare.add(new BasicNameValuePair("CONTENT_URL", ShareActivity.getPendingText(owner.shareActivity)));
		
		// Any failure of the post is printed and dropped; nothing is reported to the owner, and
		// run ends normally either way.
		try {
			Caller.doPost("http://share-api.example:10080/ts/Share.htm", paramsShare, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

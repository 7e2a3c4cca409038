/*
 * Runnable posted to the UI thread when the OpenId request fails. It dismisses dialog 0 on the
 * activity reached through the callback's holder, then shows the failure message with TDebug.msg.
 */
package unnamed;

import com.tencent.tauth.http.TDebug;

class FailToastTask implements Runnable {
	final OpenIdCallback owner;
	private final String message;
	
	FailToastTask(OpenIdCallback callback, String message) {
		this.owner   = callback;
		this.message = message;
	}
	
	@Override
	public void run() {
		// dismissDialog throws if dialog 0 was never shown; catching it lets the message still
		// appear.
		try {
			owner.owner.activity.dismissDialog(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TDebug.msg(message, owner.owner.activity.getApplicationContext());
	}
}

/*
 * Callback for the OpenId request that hands both outcomes to the activity's UI thread: a failure
 * as a FailToastTask carrying the message, a success as an OpenIdSuccessTask carrying the result.
 */
package unnamed;

import com.tencent.tauth.http.Callback;

class OpenIdCallback implements Callback {
	final OpenIdHolder owner;
	
	OpenIdCallback(OpenIdHolder holder) {
		this.owner = holder;
	}
	
	@Override
	public void onFail(int ret, String msg) {
		owner.activity.runOnUiThread(new FailToastTask(this, msg));
	}
	@Override
	public void onSuccess(Object o) {
		owner.activity.runOnUiThread(new OpenIdSuccessTask(this, o));
	}
}

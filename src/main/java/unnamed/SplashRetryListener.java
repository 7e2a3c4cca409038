/*
 * Dialog button listener that restarts the splash update thread on the host's activity, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.SplashActivity;

class SplashRetryListener implements DialogInterface.OnClickListener {
	final SplashHost host;
	
	SplashRetryListener(SplashHost host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SplashActivity.callStartUpdateThread(host.activity);
	}
}

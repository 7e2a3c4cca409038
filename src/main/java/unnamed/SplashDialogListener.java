/*
 * Dialog button listener that starts the update thread for the splash handler's activity,
 * whichever button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.SplashActivity;

class SplashDialogListener implements DialogInterface.OnClickListener {

	final SplashHandler host;
	
	SplashDialogListener(final SplashHandler host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SplashActivity.callStartUpdateThread(this.host.activity);
	}
}

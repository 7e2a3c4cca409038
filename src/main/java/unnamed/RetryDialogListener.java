/*
 * Dialog button listener that, whichever button was pressed, asks the splash activity to set up
 * its upgrade notification again.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.SplashActivity;

public class RetryDialogListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;

	public RetryDialogListener(SplashActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		SplashActivity.callSetupUpgradeNotification(activity);
	}
}

/*
 * Dialog button handler that, whichever button was pressed, asks SplashActivity to set up its
 * upgrade notification again.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.SplashActivity;

public class SplashRetryListener2 implements DialogInterface.OnClickListener {

	final SplashActivity activity;

	public SplashRetryListener2(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SplashActivity.callSetupUpgradeNotification(activity);
	}
}

/*
 * Dialog button listener that dismisses the dialog, finishes the splash activity and then opens
 * the system wireless settings screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalsalin.SplashActivity;

public class WirelessSettingsListener implements
		DialogInterface.OnClickListener {
	final SplashActivity activity;

	public WirelessSettingsListener(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	}
}

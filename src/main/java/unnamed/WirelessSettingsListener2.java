/*
 * Dialog button handler that dismisses the dialog, finishes SplashActivity and opens the system
 * wireless settings screen; finish only marks the activity to close, so the following
 * startActivity still runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.zalsalin.SplashActivity;

public class WirelessSettingsListener2 implements DialogInterface.OnClickListener {

	final SplashActivity activity;

	public WirelessSettingsListener2(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

	}
}

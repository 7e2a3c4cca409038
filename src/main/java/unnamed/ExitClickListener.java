/*
 * Dialog button handler that dismisses the dialog and then finishes the SplashActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.SplashActivity;

public class ExitClickListener implements android.content.DialogInterface.OnClickListener {
	final SplashActivity activity;

	public ExitClickListener(SplashActivity splashactivity) {
		activity = splashactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.finish();
	}
}

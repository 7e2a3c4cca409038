/*
 * Dialog button listener that dismisses the dialog and then finishes the splash activity,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.SplashActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;

	public ExitDialogListener(SplashActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}

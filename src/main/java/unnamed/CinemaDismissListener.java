/*
 * When the dialog closes, removes the activity's managed dialog with id 5 and clears its stored
 * progress dialog, so later code finds no stale dialog reference.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;

public class CinemaDismissListener implements DialogInterface.OnDismissListener {
	final CommonVideoCinemaActivity	activity;

	public CinemaDismissListener(CommonVideoCinemaActivity commonVideoCinemaActivity) {
		activity = commonVideoCinemaActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(5);
		if (activity.getProgressDialog() != null) {
			activity.setProgressDialog((ProgressDialog) null);
		}
	}
}

/*
 * Resets the search activity's progress state when its dialog is dismissed, so the next progress
 * request starts fresh.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zalsalin.recommend.VideoSearchActivity;

public class ProgressDismissListener implements
		DialogInterface.OnDismissListener {
	final VideoSearchActivity activity;

	public ProgressDismissListener(final VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// removeDialog drops the managed dialog with id 2, so a later showDialog(2) builds it
		// again.
		activity.removeDialog(2);
		if (VideoSearchActivity.getProgressDialog(activity) != null) {
			VideoSearchActivity.setProgressDialog(activity, (ProgressDialog) null);
		}
	}

}

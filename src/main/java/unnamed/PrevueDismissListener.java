/*
 * Cleans up after the activity's dialog 1 is dismissed: removeDialog(1) drops the managed dialog
 * so a later showDialog(1) builds a fresh one, and the stored progress dialog reference is
 * cleared.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zalsalin.movie.prevue.CommonVideoPrevueActivity;

public class PrevueDismissListener implements DialogInterface.OnDismissListener {
	final CommonVideoPrevueActivity activity;

	public PrevueDismissListener(CommonVideoPrevueActivity commonVideoPrevueActivity) {
		this.activity = commonVideoPrevueActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(1);
		if (CommonVideoPrevueActivity.getProgressDialog(this.activity) != null) {
			CommonVideoPrevueActivity.setProgressDialog(this.activity, (ProgressDialog) null);
		}
	}

}

/*
 * Does the same cleanup for OptionActivity's dialog 8: removeDialog(8) discards it so it is
 * rebuilt on its next show, and the progress dialog reference is cleared.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.option.OptionActivity;

public class RoomSecondDismissListener implements DialogInterface.OnDismissListener {
	final OptionActivity activity;

	public RoomSecondDismissListener(OptionActivity roomActivity) {
		this.activity = roomActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(8);
		if (OptionActivity.getProgressDialog(this.activity) != null) {
			OptionActivity.setProgressDialog(this.activity, null);
		}

	}
}

/*
 * When OptionActivity's dialog 5 is dismissed, removes it so the next showDialog(5) recreates it,
 * and drops the stored progress dialog reference.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.option.OptionActivity;

public class RoomDismissListener implements DialogInterface.OnDismissListener {
	final OptionActivity activity;

	public RoomDismissListener(OptionActivity roomActivity) {
		this.activity = roomActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(5);
		if (OptionActivity.getProgressDialog(this.activity) != null) {
			OptionActivity.setProgressDialog(this.activity, null);
		}
	}

}

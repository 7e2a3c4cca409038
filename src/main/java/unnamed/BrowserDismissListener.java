/*
 * Handles dismissal of the player's loading dialog by removing dialog id 1 from the activity and
 * clearing the activity's stored loading-dialog reference.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.player.BrowerPlayerActivity;

public class BrowserDismissListener implements DialogInterface.OnDismissListener {
	final BrowerPlayerActivity activity;

	public BrowserDismissListener(BrowerPlayerActivity instance) {
		this.activity = instance;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(1);
		if (BrowerPlayerActivity.getLoadingDialog(activity) != null)
			BrowerPlayerActivity.setLoadingDialog(activity, null);
	}

}

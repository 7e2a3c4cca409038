/*
 * Cleans up the player's dialog state when a dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.player.PlayerActivity;

public class PlayerDismissListener implements DialogInterface.OnDismissListener {
	
	final PlayerActivity activity;
	
	public PlayerDismissListener(PlayerActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// removeDialog drops the managed dialog with id 1, so the next showDialog(1) makes it
		// again.
		activity.removeDialog(1);
		// Clears the activity's progress dialog reference, but only when one is set.
		if(PlayerActivity.getProgressDialog(this.activity) != null)
			PlayerActivity.setProgressDialog(this.activity, null);
	}
}

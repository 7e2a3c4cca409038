package unnamed;

import android.content.DialogInterface;

import com.zalsalin.room.RoomActivity;

/**
 * Drops dialog 5 on dismissal so it is rebuilt fresh the next time it is shown.
 */
public class RoomDismissListener implements DialogInterface.OnDismissListener {
	final RoomActivity activity;

	public RoomDismissListener(RoomActivity roomActivity) {
		this.activity = roomActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(5);
		// Clears the stored progress dialog reference so later dismissals do not touch a stale
		// one.
		if (RoomActivity.getProgressDialog(this.activity) != null) {
			RoomActivity.setProgressDialog(this.activity, null);
		}
	}

}

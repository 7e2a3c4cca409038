package unnamed;

import android.content.DialogInterface;

import com.zalsalin.room.RoomActivity;

/**
 * Same as the other dismiss listener, but for dialog 8, so the register flow's dialog is rebuilt
 * on next show.
 */
public class RoomSecondDismissListener implements DialogInterface.OnDismissListener {
	final RoomActivity activity;

	public RoomSecondDismissListener(RoomActivity roomActivity) {
		this.activity = roomActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(8);
		if (RoomActivity.getProgressDialog(this.activity) != null) {
			RoomActivity.setProgressDialog(this.activity, null);
		}

	}
}

/*
 * When a dialog closes, removes dialog 4 so the next showDialog(4) builds it anew, and clears the
 * activity's stored progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.room.UserInfoActivity;

public class UserInfoDismissListener implements DialogInterface.OnDismissListener {
	final UserInfoActivity activity;

	public UserInfoDismissListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(4);
		if (UserInfoActivity.getProgressDialog(activity) != null) {
			UserInfoActivity.setProgressDialog(activity, null);
		}
	}
}

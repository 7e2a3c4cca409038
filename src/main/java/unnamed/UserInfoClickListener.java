/*
 * Handles the user info page buttons: save and logout each show dialog 4 and start a worker
 * thread, and return closes the page.
 */
package unnamed;

import android.view.View;

import com.zalsalin.R;
import com.zalsalin.room.UserInfoActivity;

public class UserInfoClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	public UserInfoClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_save:
			activity.showDialog(4);
			new UserInfoSaveThread(activity).start();
			break;
		case R.id.user_info_logout:
			activity.showDialog(4);
			// Logout runs for the account stored in the activity's user info.
			new LogoutThread(activity,UserInfoActivity.getUserInfo(activity).account).start();
			break;
		case R.id.return_btn:
			UserInfoActivity.finishPage(activity);
		}

	}
}

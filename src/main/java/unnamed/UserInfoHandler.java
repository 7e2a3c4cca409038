/*
 * Turns worker results into UI changes on the user info page. Codes 5 and 6 report save success or
 * failure, codes 1 and 3 logout success or failure, and 2 only closes the progress dialog. Code
 * 1002 shows an error dialog. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.R;
import com.zalsalin.room.UserInfoActivity;

public class UserInfoHandler extends Handler {
	final UserInfoActivity activity;

	public UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Codes 5, 6, 1, 2 and 3 dismiss the progress dialog with no null check, so it must exist
		// when they arrive.
		case 5:
			UserInfoActivity.getProgressDialog(activity).dismiss();
			UserInfoActivity.showToast(activity, R.string.savesuccess);
			break;
		case 6:
			UserInfoActivity.getProgressDialog(activity).dismiss();
			UserInfoActivity.showToast(activity, R.string.savefail);
			break;
		// Logout success clears the stored user info and closes the page after the toast.
		case 1:
			UserInfoActivity.showToast(activity, R.string.logoutsuccess);
			UserInfoActivity.getProgressDialog(activity).dismiss();
			VideoHub.userManager.clearUserInfo();
			UserInfoActivity.finishPage(activity);
			break;
		case 2:
			UserInfoActivity.getProgressDialog(activity).dismiss();
			break;
		case 3:
			UserInfoActivity.getProgressDialog(activity).dismiss();
			UserInfoActivity.showToast(activity, R.string.logoutfail);
			break;
		case 1002:
			// Only this code checks for a missing progress dialog before showing the error dialog.
			if(UserInfoActivity.getProgressDialog(activity)!=null)
				UserInfoActivity.getProgressDialog(activity).dismiss();
			ErrorDialogHelper eHelper=new ErrorDialogHelper(UserInfoActivity.getHandler(activity));
			eHelper.show2(activity);
			break;
		}
		super.handleMessage(msg);
	}

}

/*
 * Applies results of OptionActivity's login and registration work on the main thread, each code
 * closing the progress dialog first. Codes 3, 4, 6 and 7 call dismiss on it without a null check,
 * so it must be set whenever they are sent; only 1002 checks it.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.R;
import com.zalsalin.option.OptionActivity;
import com.zalsalin.room.UserInfoActivity;

public class RoomHandler extends Handler {
	final OptionActivity activity;

	public RoomHandler(OptionActivity roomActivity) {
		this.activity = roomActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			OptionActivity.getProgressDialog(this.activity).dismiss();
			OptionActivity.toastFor(this.activity, R.string.nologinuser);
			break;
		case 4:
			// login succeeded: open the user info tab
			OptionActivity.getProgressDialog(this.activity).dismiss();
			if (OptionActivity.getLoginDialog(this.activity) != null) {
				OptionActivity.getLoginDialog(this.activity).dismiss();
			}
			// The LoginInfo travels in msg.obj; it is stored only when no user is saved yet, so an
			// existing stored user is kept, but the new info is still passed to the user info tab.
			LoginInfo info = (LoginInfo) msg.obj;
			if (VideoHub.userManager.getUserInfo() == null) {
				VideoHub.userManager.saveUserInfo(info);
			}
			Intent intent = new Intent();
			intent.putExtra("loginInfo", info);
			TabManager.getInstance().addTab(intent, UserInfoActivity.class,
					"userinfo", R.string.user_info);
			TabManager.getInstance().selectTab("userinfo");
			break;

		case 6:
			OptionActivity.getProgressDialog(this.activity).dismiss();
			break;
		case 7:
			// registration result: arg1 == 0 means success
			if (msg.arg1 == 0) {
				OptionActivity.toastFor(this.activity, R.string.registersuccess);
				OptionActivity.getProgressDialog(this.activity).dismiss();
				OptionActivity.getRegisterDialog(this.activity).dismiss();
			} else {
				OptionActivity.toastFor(this.activity, R.string.userexists);
				OptionActivity.getProgressDialog(this.activity).dismiss();
			}
			break;
		case 1002:
			if (OptionActivity.getProgressDialog(this.activity) != null) {
				OptionActivity.getProgressDialog(this.activity).dismiss();
			}
			// Shows the error dialog built around the activity's own handler.
			new ErrorDialogHelper(OptionActivity.getHandler(this.activity))
					.show2(this.activity);
			break;
		}
		super.handleMessage(msg);
	}
}

package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.R;
import com.zalsalin.room.RoomActivity;
import com.zalsalin.room.UserInfoActivity;

/**
 * Handler that applies login and registration results to the room screen on the thread that owns
 * it.
 */
public class RoomHandler extends Handler {
	final RoomActivity activity;

	public RoomHandler(RoomActivity roomActivity) {
		this.activity = roomActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// Case 3 assumes the progress dialog is still present; a null dialog would throw here.
			RoomActivity.getProgressDialog(this.activity).dismiss();
			RoomActivity.showMessage(this.activity, R.string.nologinuser);
			break;
		case 4:
			// login succeeded: open the user info tab
			RoomActivity.getProgressDialog(this.activity).dismiss();
			if (RoomActivity.getLoginDialog(this.activity) != null) {
				RoomActivity.getLoginDialog(this.activity).dismiss();
			}
			LoginInfo info = (LoginInfo) msg.obj;
			// An existing login is kept; the received info is stored only when none is set yet.
			if (VideoHub.userManager.getLoginInfo() == null) {
				VideoHub.userManager.setLoginInfo(info);
			}
			Intent intent = new Intent();
			intent.putExtra("loginInfo", info);
			TabManager.getInstance().addTab(intent, UserInfoActivity.class,
					"userinfo", R.string.user_info);
			TabManager.getInstance().selectTab("userinfo");
			break;

		case 6:
			RoomActivity.getProgressDialog(this.activity).dismiss();
			break;
		case 7:
			// registration result: arg1 == 0 means success
			if (msg.arg1 == 0) {
				RoomActivity.showMessage(this.activity, R.string.registersuccess);
				RoomActivity.getProgressDialog(this.activity).dismiss();
				RoomActivity.getRegisterDialog(this.activity).dismiss();
			} else {
				RoomActivity.showMessage(this.activity, R.string.userexists);
				RoomActivity.getProgressDialog(this.activity).dismiss();
			}
			break;
		case 1002:
			// Only case 1002 checks the progress dialog for null before dismissing it.
			if (RoomActivity.getProgressDialog(this.activity) != null) {
				RoomActivity.getProgressDialog(this.activity).dismiss();
			}
			new ErrorDialogHelper(RoomActivity.getHostContext(this.activity))
					.show2(this.activity);
			break;
		}
		super.handleMessage(msg);
	}
}

/*
 * Main-thread handler for OptionActivity that turns status codes into UI steps. These steps close
 * the progress dialog, show toasts, close the register or login dialog, and open the user info tab
 * after a login. Codes 3, 4, 6 and 1002 match those sent by LoginThread3, while code 7 carries a
 * register result in arg1.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.R;
import com.zalsalin.option.OptionActivity;
import com.zalsalin.room.UserInfoActivity;

public class OptionHandler extends Handler {
	final OptionActivity optionActivity;

	public OptionHandler(final OptionActivity optionActivity) {
		this.optionActivity = optionActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			OptionActivity.getProgressDialog(optionActivity).dismiss();
			break;
		case 7:
			// An arg1 of 0 means success and also closes the register dialog; any other value
			// shows the user-exists toast.
			if (msg.arg1 == 0) {
				OptionActivity.toastFor(optionActivity, R.string.registersuccess);
				OptionActivity.getProgressDialog(optionActivity).dismiss();
				// 关闭注册窗口
				OptionActivity.getRegisterDialog(optionActivity).dismiss();
			} else {
				OptionActivity.toastFor(optionActivity, R.string.userexists);
				OptionActivity.getProgressDialog(optionActivity).dismiss();
			}
			break;
		case 3:
			OptionActivity.getProgressDialog(optionActivity).dismiss();
			OptionActivity.toastFor(optionActivity, R.string.nologinuser);
			break;
		// 登录成功
		case 4:
			OptionActivity.getProgressDialog(optionActivity).dismiss();
			// The login dialog may be null, so it is checked before dismissing.
			if (OptionActivity.getLoginDialog(optionActivity) != null) {
				OptionActivity.getLoginDialog(optionActivity).dismiss();
			}
			LoginInfo loginInfo = (LoginInfo) msg.obj;
			// 成功后设置当前登录用户
			if (VideoHub.userManager.getUserInfo() == null) {
				VideoHub.userManager.saveUserInfo(loginInfo);
			}
			Intent intent = new Intent();
			intent.putExtra("loginInfo", loginInfo);
			TabManager.getInstance().addTab(intent, UserInfoActivity.class,
					"userinfo", R.string.user_info);
			TabManager.getInstance().selectTab("userinfo");
			break;
		case 1002:
			// Unlike the other cases, 1002 checks the progress dialog for null before dismissing
			// it.
			if (OptionActivity.getProgressDialog(optionActivity) != null) {
				OptionActivity.getProgressDialog(optionActivity).dismiss();
			}
			ErrorDialogHelper helper = new ErrorDialogHelper(OptionActivity
					.getHandler(optionActivity));
			helper.show2(optionActivity);
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}

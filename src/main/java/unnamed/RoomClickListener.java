/*
 * Shared click handler for OptionActivity's room screen and its login and register dialogs, chosen
 * by the clicked view's id. The collection and play-record entries log an operation code and open
 * CommonVideoRoomActivity as a tab with a negative channel id. The personal-info entry logs in
 * with stored user data or shows the login dialog. The dialog buttons check input, may save the
 * login in preferences, and start the login or the registration thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalsalin.R;
import com.zalsalin.room.CommonVideoRoomActivity;
import com.zalsalin.option.OptionActivity;
import com.zalsalin.util.UserOperationLogUtils;

public class RoomClickListener implements View.OnClickListener {
	final OptionActivity activity;

	/**
	 * Private; callers go through the two-argument constructor, which ignores its second argument.
	 */
	private RoomClickListener(OptionActivity activity) {
		this.activity = activity;
	}

	public RoomClickListener(OptionActivity activity, RoomClickListener roomClickListener) {
		this(activity);
	}

	@Override
	public void onClick(View v) {
		// Ids without a case do nothing, so one instance can be set on every clickable view of the
		// screen and its dialogs.
		switch (v.getId()) {
		case R.id.room_collection_rl:
			UserOperationLogUtils.logEntryOperation(VideoHub.albumTree, "204", "");
			Intent intent2 = new Intent();
			intent2.putExtra("roomname", activity.getString(R.string.room_collection));
			intent2.putExtra("lastpage", "roommycollection");
			intent2.putExtra("currentpage", R.id.room_collection_tv);
			// The collection list gets channel id -13 and play records get -14 below. Each
			// "lastpage" extra equals the tag its tab is added under.
			intent2.putExtra("channelid", -13);
			TabManager.getInstance().addTab(intent2, CommonVideoRoomActivity.class, "roommycollection", R.string.room_collection);
			TabManager.getInstance().selectTab("roommycollection");
			PlaybackState.backTag = "room";
			break;
		case R.id.room_play_record_rl:
			UserOperationLogUtils.logEntryOperation(VideoHub.albumTree, "205", "");
			Intent intent3 = new Intent();
			intent3.putExtra("channelid", -14);
			intent3.putExtra("roomname", activity.getString(R.string.room_play_record));
			intent3.putExtra("lastpage", "roomplayrecord");
			intent3.putExtra("currentpage", R.id.room_play_record_tv);
			TabManager.getInstance().addTab(intent3, CommonVideoRoomActivity.class, "roomplayrecord", R.string.room_play_record);
			TabManager.getInstance().selectTab("roomplayrecord");
			PlaybackState.backTag = "room";
			break;
		case R.id.room_person_info_rl:
			UserOperationLogUtils.logEntryOperation(VideoHub.albumTree, "206", "");
			// When the user manager already holds user info, its account and password are used
			// directly. Otherwise dialog 1 is shown.
			LoginInfo loginInfo = VideoHub.userManager.getUserInfo();
			if (loginInfo != null) {
				OptionActivity.startLoginFor(activity, loginInfo.account, loginInfo.password);
			} else {

				activity.showDialog(1);
			}
			break;
		case R.id.user_login_exit:
			OptionActivity.getLoginDialog(activity).dismiss();

			break;
		case R.id.user_login_login:
			// Both fields must hold non-blank text after trimming, or a toast asks for them. The
			// values passed on are untrimmed.
			if (((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_account)).getText().toString() == null
					|| "".equals(((EditText) OptionActivity.getLoginDialog(activity)
							.findViewById(R.id.user_login_account)).getText().toString().trim())
					|| ((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_password)).getText().toString() == null
					|| "".equals(((EditText) OptionActivity.getLoginDialog(activity)
							.findViewById(R.id.user_login_password)).getText().toString().trim())) {
				OptionActivity.toastFor(activity, R.string.accountorpasswordnotnull);
			} else {
				// 判断是否记住密码
				if (((CheckBox) OptionActivity.getLoginDialog(activity).findViewById(
						R.id.user_login_record_password)).isChecked()) {
					// 保存用户名和密码
					SharedPreferences preferences = activity.getSharedPreferences(
							"personinfo",
							Context.MODE_PRIVATE);
					// The account and password are written to the private "personinfo" preferences
					// only when the remember box is checked.
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(
							"account",
							((EditText) OptionActivity.getLoginDialog(activity).findViewById(
									R.id.user_login_account)).getText().toString());
					editor.putString(
							"password",
							((EditText) OptionActivity.getLoginDialog(activity).findViewById(
									R.id.user_login_password)).getText().toString());

					// commit writes synchronously, so the values are stored before startLoginFor
					// runs.
					editor.commit();
				}

				OptionActivity.startLoginFor(activity,
						((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_account)).getText().toString(),
						((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_password)).getText().toString());
			}
			break;
		case R.id.user_login_register:
			activity.showDialog(2);
			break;
		case R.id.user_register_register:
			// The checks run in order. A blank account or password gives one toast, then a
			// password that differs from its confirmation gives another. The comparison is exact,
			// so trailing spaces count.
			if (((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_account)).getText()
					.toString() == null
					|| "".equals(((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_account)).getText().toString()
							.trim())
					|| ((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_password)).getText().toString() == null
					|| "".equals(((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_password)).getText()
							.toString().trim())) {
				OptionActivity.toastFor(activity, R.string.userAndpasswordmust);
			} else if (!((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_password)).getText().toString()
					.equals(((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_password_validate)).getText().toString())) {
				OptionActivity.toastFor(activity, R.string.passworddiffer);
			} else {
				// Dialog 8 is put up before RoomLoginThread starts, so it is already showing while
				// the thread works. The account and password passed are untrimmed.
				activity.showDialog(8);
				new RoomLoginThread(
						activity,
						((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_account)).getText().toString(),
						((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_password)).getText().toString()

				).start();

			}
			break;
		case R.id.user_register_cancel:
			OptionActivity.getRegisterDialog(activity).dismiss();
			break;
		}

	}
}

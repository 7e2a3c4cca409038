/*
 * Edits the profile of the logged-in user, passed in as the "loginInfo" extra. onCreate builds the
 * views and spinner adapters before fillFields copies the LoginInfo values into them, because
 * selecting a spinner item needs its adapter. Save, logout and back share UserInfoClickListener,
 * which with UserInfoHandler reaches the fields and the dialog through the static accessors.
 * Dialog 4 is a wait spinner that cannot be cancelled.
 */
package com.zalsalin.room;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.LoginInfo;
import unnamed.TabManager;
import unnamed.UserInfoClickListener;
import unnamed.UserInfoDismissListener;
import unnamed.UserInfoHandler;
import unnamed.VideoHub;

/**
 * 个人信息页面。显示登录用户的资料，可保存修改或注销。
 */
public class UserInfoActivity extends Activity {
	private Handler handler = new UserInfoHandler(this);

	/**
	 * Field initializers run before onCreate, so the handler and listener already exist when
	 * initViews attaches them.
	 */
	private View.OnClickListener clickListener = new UserInfoClickListener(this);

	private LoginInfo userInfo;			// 登录用户

	private TextView titleBar;			// 标题栏
	private ImageView backButton;		// 返回按钮
	private Button saveButton;			// 保存
	private Button logoutButton;		// 注销
	private EditText nicknameField;		// 昵称
	private RadioGroup sexGroup;		// 性别
	private EditText realNameField;		// 真实姓名
	private EditText ageField;			// 年龄
	private Spinner countrySpinner;		// 国家
	private Spinner citySpinner;		// 城市
	private EditText introduceField;	// 个人简介

	private ProgressDialog progressDialog;

	public static LoginInfo getUserInfo(UserInfoActivity activity) {
		return activity.userInfo;
	}

	public static EditText getNicknameField(UserInfoActivity activity) {
		return activity.nicknameField;
	}

	public static RadioGroup getSexGroup(UserInfoActivity activity) {
		return activity.sexGroup;
	}

	public static EditText getRealNameField(UserInfoActivity activity) {
		return activity.realNameField;
	}

	public static EditText getAgeField(UserInfoActivity activity) {
		return activity.ageField;
	}

	public static Spinner getCountrySpinner(UserInfoActivity activity) {
		return activity.countrySpinner;
	}

	public static Spinner getCitySpinner(UserInfoActivity activity) {
		return activity.citySpinner;
	}

	public static EditText getIntroduceField(UserInfoActivity activity) {
		return activity.introduceField;
	}

	public static Handler getHandler(UserInfoActivity activity) {
		return activity.handler;
	}

	public static ProgressDialog getProgressDialog(UserInfoActivity activity) {
		return activity.progressDialog;
	}

	public static void setProgressDialog(UserInfoActivity activity, ProgressDialog dialog) {
		activity.progressDialog = dialog;
	}

	public static void showToast(UserInfoActivity activity, int resource) {
		Toast.makeText(activity, resource, Toast.LENGTH_SHORT).show();
	}

	public static void finishPage(UserInfoActivity activity) {
		activity.leavePage();
	}

	private void leavePage() {
		// The return tab is fixed as "option" here, while the room and rank screens take theirs
		// from PlaybackState.backTag.
		TabManager.getInstance().refreshTabs(false,"option");
		TabManager.getInstance().removeActivities(false);
	}

	private void initViews() {
		titleBar = (TextView) findViewById(R.id.second_class_titlebar);
		titleBar.setText(R.string.user_info);

		backButton = (ImageView) findViewById(R.id.return_btn);
		backButton.setOnClickListener(clickListener);

		saveButton = (Button) findViewById(R.id.user_info_save);
		saveButton.setOnClickListener(clickListener);

		logoutButton = (Button) findViewById(R.id.user_info_logout);
		logoutButton.setOnClickListener(clickListener);

		nicknameField = (EditText) findViewById(R.id.user_info_nickname);
		sexGroup = (RadioGroup) findViewById(R.id.user_info_sex);
		realNameField = (EditText) findViewById(R.id.user_info_real_name);
		ageField = (EditText) findViewById(R.id.user_info_age);
		introduceField = (EditText) findViewById(R.id.user_info_person_introduce);

		citySpinner = (Spinner) findViewById(R.id.user_info_city);
		countrySpinner = (Spinner) findViewById(R.id.user_info_country);
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,R.array.city, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,R.array.country, android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Adapters are set here, before fillFields, because selectItem searches the spinner's
		// items.
		citySpinner.setAdapter(adapter1);
		countrySpinner.setAdapter(adapter2);
	}

	// 用登录返回的资料填写各栏
	private void fillFields() {
		nicknameField.setText(userInfo.nickname);
		realNameField.setText(userInfo.realName);
		ageField.setText(userInfo.age);
		introduceField.setText(userInfo.personIntroduce);
		// Compares the sex value with each RadioButton's label text and skips children that are
		// not radio buttons; when none matches, nothing is checked.
		for (int i = 0; i < sexGroup.getChildCount(); i++) {
			if (sexGroup.getChildAt(i) instanceof RadioButton
					&& ((RadioButton) sexGroup.getChildAt(i)).getText().toString().equals(userInfo.sex)) {
				// check works by view id, so each RadioButton needs an id for this to select it.
				sexGroup.check(sexGroup.getChildAt(i).getId());
			}
		}
		selectItem(countrySpinner, userInfo.country);
		selectItem(citySpinner, userInfo.city);
	}

	private void selectItem(Spinner spinner, String value) {
		// A linear search by string form in which the first equal item wins; a null value or a
		// value with no match leaves the current selection as it is.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(value)) {
				spinner.setSelection(i);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);

		// The extra must be present, since fillFields reads every field from it.
		userInfo = (LoginInfo) getIntent().getSerializableExtra("loginInfo");
		initViews();
		fillFields();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 4:
			// 保存或注销等待
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(this.getString(R.string.user_info_waiting));
			progressDialog.setIndeterminate(true);
			// Not cancellable, so the back key cannot close it while a save or logout is waiting.
			progressDialog.setCancelable(false);
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 4:
			// Attached each time, because onPrepareDialog runs on every showing of dialog 4.
			dialog.setOnDismissListener(new UserInfoDismissListener(this));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// Returning true consumes the key, so the default back handling does not run.
			leavePage();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0){
			VideoHub.sendShowColumns(this);
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call so the analytics session follows the
		// activity's visible time.
		MobclickAgent.onResume(this);
	}
}

/*
 * Main settings screen: six rows share one OptionClickListener, which also serves the buttons of
 * the login and register dialogs. Dialogs are Activity-managed and keyed by id: 1 login, 2
 * register, 5 login wait, 8 register wait. onCreateDialog builds each dialog once, and
 * onPrepareDialog resets it before every show. Login runs on a LoginThread while dialog 5 spins,
 * and OptionHandler plus the static accessors expose the private state to outside classes.
 */
package com.zalsalin.option;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.RecordPasswordListener;
import unnamed.LoginThread;
import unnamed.VideoHub;
import unnamed.OptionClickListener;
import unnamed.OptionDialog5DismissListener;
import unnamed.OptionDialog8DismissListener;
import unnamed.OptionHandler;

public class OptionActivity extends Activity {

	private Handler handler = new OptionHandler(this);
	private TextView titleBar;
	private RelativeLayout feedbackLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout collectionLayout;
	private RelativeLayout playRecordLayout;
	private RelativeLayout personInfoLayout;

	/**
	 * Shared by dialogs 5 and 8, so it holds whichever wait dialog was created last.
	 * getProgressDialog returns null before either dialog has been shown.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Both stay null until the first showDialog(1) or showDialog(2) runs onCreateDialog, so their
	 * getters can return null before that.
	 */
	private Dialog loginDialog;
	private Dialog registerDialog;

	private OptionClickListener itemClickListener;

	public static ProgressDialog getProgressDialog(OptionActivity activity) {
		return activity.progressDialog;
	}

	private void initViews() {

		titleBar = (TextView) findViewById(R.id.first_class_titlebar);
		titleBar.setText(R.string.option_title);

		// Must exist before any dialog is created, because onCreateDialog attaches this same
		// listener to the dialog buttons.
		itemClickListener = new OptionClickListener(this, null);

		feedbackLayout = (RelativeLayout) findViewById(R.id.option_opinion_feedback_rl);
		feedbackLayout.setOnClickListener(itemClickListener);

		helpLayout = (RelativeLayout) findViewById(R.id.option_use_help_rl);
		helpLayout.setOnClickListener(itemClickListener);

		aboutLayout = (RelativeLayout) findViewById(R.id.option_about_us_rl);
		aboutLayout.setOnClickListener(itemClickListener);

		collectionLayout = (RelativeLayout) findViewById(R.id.option_collection_rl);
		collectionLayout.setOnClickListener(itemClickListener);

		playRecordLayout = (RelativeLayout) findViewById(R.id.option_play_record_rl);
		playRecordLayout.setOnClickListener(itemClickListener);

		personInfoLayout = (RelativeLayout) findViewById(R.id.option_person_info_rl);
		personInfoLayout.setOnClickListener(itemClickListener);
	}

	private void showToast(int resource) {
		Toast.makeText(OptionActivity.this, resource, Toast.LENGTH_SHORT).show();
	}
	public static void toastFor(OptionActivity activity, int resource) {
		activity.showToast(resource);
	}

	public static void setProgressDialog(OptionActivity activity, ProgressDialog dialog) {
		activity.progressDialog = dialog;
	}

	public static void startLoginFor(OptionActivity activity, String account, String password) {
		activity.startLogin(account, password);
	}

	/**
	 * Shows the spinner first, so it is up before the background login begins. The account and
	 * password go to LoginThread unchecked here. Dialog 5 is not cancelable, so it stays on screen
	 * until code dismisses it.
	 */
	private void startLogin(String account, String password) {
		// 显示progressDialog 等待用户登录
		this.showDialog(5);
		// 开启登录
		Thread loginThread = new LoginThread(this, account, password);
		loginThread.start();
	}

	public static Dialog getLoginDialog(OptionActivity activity) {
		return activity.loginDialog;
	}

	public static Dialog getRegisterDialog(OptionActivity activity) {
		return activity.registerDialog;
	}

	public static Handler getHandler(OptionActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option);

		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		LayoutInflater mInflater;
		switch (id) {
		case 1:
			// 登录对话框
			CheckBox checkbox;
			mInflater = LayoutInflater.from(this);
			dialog = loginDialog = new Dialog(this, R.style.FullHeightDialog);
			loginDialog.setContentView(R.layout.user_login_dialog);
			loginDialog.findViewById(R.id.user_login_exit).setOnClickListener(itemClickListener);
			loginDialog.findViewById(R.id.user_login_login).setOnClickListener(itemClickListener);
			loginDialog.findViewById(R.id.user_login_register).setOnClickListener(itemClickListener);
			checkbox = (CheckBox) loginDialog.findViewById(R.id.user_login_record_password);
			checkbox.setOnCheckedChangeListener(new RecordPasswordListener(this, null));
			break;
		case 2:
			// 注册对话框
			registerDialog = new Dialog(this, R.style.FullHeightDialog);
			dialog = registerDialog;
			registerDialog.setContentView(R.layout.user_register_dialog);
			registerDialog.findViewById(R.id.user_register_cancel).setOnClickListener(itemClickListener);
			registerDialog.findViewById(R.id.user_register_register).setOnClickListener(itemClickListener);
			break;
		case 5:
			// 登录等待
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(this.getString(R.string.userloginloading));
		    progressDialog.setIndeterminate(true);
		    progressDialog.setCancelable(false);
		    break;
		case 8:
			// 注册等待
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(this.getString(R.string.registerloading));
		    progressDialog.setIndeterminate(true);
		    progressDialog.setCancelable(false);
		    break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes BACK without finishing; the only action is sending the
		// com.zalsalin.returnrecommend broadcast.
		if (KeyEvent.KEYCODE_BACK == keyCode ) {
			Intent intent = new Intent("com.zalsalin.returnrecommend");
			sendBroadcast(intent);
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0){
			VideoHub.sendShowColumns(this);
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		SharedPreferences sharedPreferences;
		boolean recordPassword;
		String account;
		String password;
		CheckBox checkbox;
		switch(id) {
		case 1:
			// Reads the personinfo preferences in private mode (0). Example: recordpassword true
			// with a stored account fills both fields and ticks the box. False or missing clears
			// both fields and unticks the box, so text from an earlier show is never left behind.
			sharedPreferences = this.getSharedPreferences("personinfo", 0);
			recordPassword = sharedPreferences.getBoolean("recordpassword", false);
			checkbox = (CheckBox) loginDialog.findViewById(R.id.user_login_record_password);
			checkbox.setChecked(recordPassword);
			if(recordPassword) {
				account = sharedPreferences.getString("account", "");
				password = sharedPreferences.getString("password", "");
				((EditText)loginDialog.findViewById(R.id.user_login_account)).setText(account);
				((EditText)loginDialog.findViewById(R.id.user_login_password)).setText(password);
			} else {
				((EditText)loginDialog.findViewById(R.id.user_login_account)).setText("");
				((EditText)loginDialog.findViewById(R.id.user_login_password)).setText("");
			}
			break;
		// The register dialog always opens with its account, password and confirm fields empty.
		case 2:
			((EditText)registerDialog.findViewById(R.id.user_register_account)).setText("");
			((EditText)registerDialog.findViewById(R.id.user_register_password)).setText("");
			((EditText)registerDialog.findViewById(R.id.user_register_password_validate)).setText("");
			break;
		case 5:
			// A fresh dismiss listener is attached on each show and replaces the previous one.
			dialog.setOnDismissListener(new OptionDialog5DismissListener(this));
			break;
		case 8:
			dialog.setOnDismissListener(new OptionDialog8DismissListener(this));
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i("TAG", "onStart");
	}

}

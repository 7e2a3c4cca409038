/*
 * About screen: onCreate inflates the layout, sets the title and shows a version label followed by
 * AppVersion.versionName. The back button goes to AboutUsClickListener. The BACK key leaves
 * through TabManager instead of finishing, the first MENU press goes to VideoHub.sendShowColumns,
 * and pause and resume are reported to MobclickAgent.
 */
package com.zalsalin.option;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.AppVersion;
import unnamed.AboutUsClickListener;
import unnamed.VideoHub;
import unnamed.TabManager;

public class OptionAboutUSActivity extends Activity {
	private View.OnClickListener clickListener = new AboutUsClickListener(this);

	private TextView titleBar;			// 标题栏
	private TextView versionText;		// 版本号
	private ImageView backButton;		// 返回按钮

	private void initViews() {
		titleBar = (TextView) findViewById(R.id.second_class_titlebar);
		titleBar.setText(R.string.option_about_us);

		versionText = (TextView) findViewById(R.id.option_about_us_version);
		// The label from resources and the version name are joined with a single space.
		versionText.setText(getString(R.string.option_about_us_version) + " " + AppVersion.versionName);

		backButton = (ImageView) findViewById(R.id.return_btn);
		backButton.setOnClickListener(clickListener);
	}

	/**
	 * Same refresh-then-remove sequence through TabManager as the other option sub-screens; finish
	 * is never called here.
	 */
	private void leavePage() {
		TabManager.getInstance().refreshTabs(false,"option");
		TabManager.getInstance().removeActivities(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option_about_us);

		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

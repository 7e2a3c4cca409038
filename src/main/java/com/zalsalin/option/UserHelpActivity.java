/*
 * Help screen shown as a list: onCreate inflates the layout, sets the title and wires the back
 * button to UserHelpClickListener2. It then installs a UserHelpAdapter. Tapping a row asks the
 * adapter to toggle that item. Leaving, by the BACK key or the static exitPage, goes through
 * TabManager rather than finish.
 */
package com.zalsalin.option;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.UserHelpAdapter;
import unnamed.VideoHub;
import unnamed.TabManager;
import unnamed.UserHelpClickListener2;

public class UserHelpActivity extends ListActivity {
	private View.OnClickListener clickListener = new UserHelpClickListener2(this);

	private TextView titleBar;			// 标题栏
	private ImageView backButton;		// 返回按钮

	private void leavePage() {
		TabManager.getInstance().refreshTabs(false,"option");
		TabManager.getInstance().removeActivities(false);
	}

	/**
	 * Static bridge so code outside the class can trigger the private exit path.
	 */
	public static void exitPage(UserHelpActivity activity) {
		activity.leavePage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option_user_help);

		titleBar = (TextView) findViewById(R.id.second_class_titlebar);
		titleBar.setText(R.string.option_use_help);

		backButton = (ImageView) findViewById(R.id.return_btn);
		backButton.setOnClickListener(clickListener);

		setListAdapter(new UserHelpAdapter(this, this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		// The cast holds because onCreate always installs a UserHelpAdapter; the tapped row index
		// is passed straight to toggleItem.
		UserHelpAdapter adapter = (UserHelpAdapter) getListAdapter();
		adapter.toggleItem(position);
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

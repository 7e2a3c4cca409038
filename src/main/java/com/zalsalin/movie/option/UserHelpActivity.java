/*
 * Lists help entries through a UserHelpAdapter2, and tapping a row toggles that entry. Leaving the
 * screen, by the back key or through the static exitHelp wrapper, rebuilds the tabs on option and
 * then removes tabs instead of finishing the activity.
 */
package com.zalsalin.movie.option;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.TabManager2;
import unnamed.UserHelpAdapter2;
import unnamed.UserHelpClickListener;

public class UserHelpActivity extends ListActivity 
{
	private TextView titleView;
	private ImageView returnButton;
	private View.OnClickListener clickListener = new UserHelpClickListener(this);
	
	private void initViews()
	{
		titleView = (TextView)findViewById(R.id.fm_second_class_titlebar);
		titleView.setText(R.string.fm_option_use_help);
		returnButton = (ImageView)findViewById(R.id.fm_return_btn);
		returnButton.setOnClickListener(clickListener);
	}

	public UserHelpActivity() {
		super();		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_option_user_help);
		initViews();
		
		// Set after setContentView, so the custom layout must contain the list view that
		// ListActivity expects.
		setListAdapter(new UserHelpAdapter2(this, this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitHelp();
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		return super.onKeyUp(keyCode, event);
	}
	

	/**
	 * The cast holds because onCreate installs a UserHelpAdapter2 and nothing here replaces it.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		((UserHelpAdapter2)getListAdapter()).toggleItem(position);
	}
	
	/**
	 * rebuildTabs runs before removeTabs on the same TabManager2 instance, and both calls pass
	 * false.
	 */
	private void exitHelp(){
		TabManager2.getInstance().rebuildTabs(false, "option");
		TabManager2.getInstance().removeTabs(false);
	}
	
	public static void exitHelp(UserHelpActivity instance)
	{
		instance.exitHelp();
	}

	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}

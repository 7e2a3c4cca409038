/*
 * Shows a user-info screen with a title bar, a return button and two spinners whose entries come
 * from the city and country string-array resources. onCreate sets the layout and then calls
 * initViews, which must run after setContentView because it looks up every view by id. The back
 * key and the static releaseResourcesOf both run releaseResources, which asks the shared
 * TabManager to refresh its tabs for "room" and then remove activities.
 */
package com.zalsalin.movie.cinema;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.TabManager;
import unnamed.UserInfoClickListener2;

public class UserInfoActivity extends Activity {

	private TextView titleView;
	private ImageView returnButton;
	private Spinner citySpinner;
	private Spinner countrySpinner;
	
	private View.OnClickListener returnClickListener;
	
	public UserInfoActivity(){
		// The listener is built in the constructor, before any view exists, and is given this
		// activity; initViews later attaches it to the return button.
		returnClickListener = new UserInfoClickListener2(this);
	}
	private void initViews(){
		titleView = (TextView)findViewById(R.id.fm_second_class_titlebar);
		titleView.setText(R.string.fm_user_info);
		returnButton = (ImageView)findViewById(R.id.fm_return_btn);
		returnButton.setOnClickListener(returnClickListener);
		citySpinner = (Spinner)findViewById(R.id.fm_user_info_city);
		countrySpinner = (Spinner)findViewById(R.id.fm_user_info_country);
		// Each adapter reads its entries from a string-array resource, uses the platform's simple
		// item layout for the closed spinner and the drop-down layout for the open list.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,R.array.city, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,R.array.country, android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(adapter1); 
		countrySpinner.setAdapter(adapter2);
	}
	
	/**
	 * Static entry point so code outside the class can run the same cleanup that the back key
	 * runs.
	 */
	public static void releaseResourcesOf(UserInfoActivity instance){
		instance.releaseResources();
	}
	
	private void releaseResources(){
		TabManager.getInstance().refreshTabs(false, "room");
		TabManager.getInstance().removeActivities(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fm_user_info);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true without calling super skips the platform's default back handling, so only
		// releaseResources reacts to the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			releaseResources();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Each pause and resume is reported to MobclickAgent after the superclass call.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}

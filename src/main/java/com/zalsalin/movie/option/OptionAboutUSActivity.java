/*
 * Shows an about screen with a title and a version line taken from string resources. The version
 * text is the resource label, a space and AppVersionHolder.versionName. The return image uses an
 * AboutUsClickListener2, and the back key switches TabManager2 to the option tab instead of
 * finishing.
 */
package com.zalsalin.movie.option;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.AboutUsClickListener2;
import unnamed.AppVersionHolder;
import unnamed.TabManager2;

public class OptionAboutUSActivity extends Activity {
	private TextView titleView;
	private TextView versionView;
	private ImageView returnButton;
	private View.OnClickListener clickListener = new AboutUsClickListener2(this);
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.fm_second_class_titlebar);
		titleView.setText(R.string.fm_option_about_us);
		versionView = (TextView)findViewById(R.id.fm_option_about_us_version);
		// If versionName is null, Java string concatenation writes the word null after the label.
		versionView.setText(getString(R.string.fm_option_about_us_version) + " " + AppVersionHolder.versionName);
		returnButton = (ImageView)findViewById(R.id.fm_return_btn);
		returnButton.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fm_option_about_us);
		initViews();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returning true consumes back, so the system never finishes this activity and leaving
		// happens only through the tab switch.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			TabManager2.getInstance().switchTab("option");
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

/*
 * Shows the top-level options screen: a title and three rows, for feedback, help and about, which
 * all share one OptionClickListener2. The back key is swallowed. The lifecycle methods report to
 * MobclickAgent and write log lines.
 */
package com.zalsalin.movie.option;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.OptionClickListener2;

public class OptionActivity extends Activity {

	private TextView titleView;
	private RelativeLayout opinionFeedbackLayout;
	private RelativeLayout useHelpLayout;
	private RelativeLayout aboutUsLayout;
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.fm_first_class_titlebar); 
		titleView.setText(R.string.fm_option_title);
		// A single listener, built with a null second argument, serves all three rows, so it has
		// to route each click by the row view it receives.
		View.OnClickListener optionListener = new OptionClickListener2(this, null);
		opinionFeedbackLayout = (RelativeLayout)findViewById(R.id.fm_option_opinion_feedback_rl);
		opinionFeedbackLayout.setOnClickListener(optionListener);
		useHelpLayout = (RelativeLayout)findViewById(R.id.fm_option_use_help_rl);
		useHelpLayout.setOnClickListener(optionListener);
		aboutUsLayout = (RelativeLayout)findViewById(R.id.fm_option_about_us_rl);
		aboutUsLayout.setOnClickListener(optionListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	
		setContentView(R.layout.fm_option);
		
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is consumed and ignored, so the back key never leaves this screen.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return super.onKeyDown(keyCode, event);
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

	
	@Override
	protected void onStart() {
		super.onStart();
		// Logs under the literal tag TAG rather than a class name, in both onStart and onResume.
		Log.i("TAG", "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Log.i("TAG", "onResume");
	}
	
}

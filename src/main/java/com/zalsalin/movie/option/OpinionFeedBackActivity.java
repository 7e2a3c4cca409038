/*
 * Shows a feedback form with a contact field and a question field under a titled bar. The return
 * and commit buttons share one FeedbackClickListener, and the activity also owns a
 * FeedbackHandler. Static accessors hand out the edit fields, the handler and a toast helper to
 * code that holds an instance. The listener decides what commit and return do; this class handles
 * only the back key and the MobclickAgent lifecycle calls.
 */
package com.zalsalin.movie.option;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.FeedbackClickListener;
import unnamed.FeedbackHandler;
import unnamed.TabManager2;

public class OpinionFeedBackActivity extends Activity
{
	private TextView titleView;
	private ImageView returnButton;
	private Button commitButton;
	private EditText relationWayEdit;
	private EditText questionEdit;
	/**
	 * Created by the field initialisers before onCreate runs, and given this activity in its
	 * constructor.
	 */
	private Handler handler = new FeedbackHandler(this);
	/**
	 * One listener serves both buttons, so it has to tell them apart by the clicked view.
	 */
	private View.OnClickListener clickListener = new FeedbackClickListener(this);
	
	public static EditText getRelationWayEdit(OpinionFeedBackActivity instance)
	{
		return instance.relationWayEdit;
	}
	
	/**
	 * Must run after setContentView, because each findViewById searches the inflated layout; the
	 * edit fields are only stored and get no listeners.
	 */
	private void initViews()
	{
		titleView = (TextView)findViewById(R.id.fm_second_class_titlebar);
		titleView.setText(R.string.fm_option_opinion_feedback);
		returnButton = (ImageView)findViewById(R.id.fm_return_btn);
		returnButton.setOnClickListener(clickListener);
		commitButton = (Button)findViewById(R.id.fm_option_feedback_commit);
		commitButton.setOnClickListener(clickListener);
		relationWayEdit = (EditText)findViewById(R.id.fm_option_feedback_relation_way);
		questionEdit = (EditText)findViewById(R.id.fm_option_feedback_question);
	}
	
	private void showToast(int resId)
	{
		Toast.makeText(OpinionFeedBackActivity.this, resId, Toast.LENGTH_SHORT).show();
	}
	
	public static void showToast(OpinionFeedBackActivity instance, int resId)
	{
		instance.showToast(resId);
	}
	
	public static EditText getQuestionEdit(OpinionFeedBackActivity instance)
	{
		return instance.questionEdit;
	}
	
	public static Handler getHandler(OpinionFeedBackActivity instance)
	{
		return instance.handler;
	}

	public OpinionFeedBackActivity() {
		super();		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_option_opinion_feedback);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back does not finish this activity: it asks TabManager2 to show the option tab and
		// returns true to consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabManager2.getInstance().switchTab("option");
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
	protected void onPause() {
		super.onPause();
		// Kept in step with the MobclickAgent.onResume call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}

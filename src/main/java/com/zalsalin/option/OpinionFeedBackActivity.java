/*
 * Feedback screen: onCreate inflates the layout and binds the title, back button, submit button
 * and the contact and question fields. One FeedbackClickListener2 takes the clicks and a
 * FeedbackHandler2 takes the messages, both built with this activity. The static accessors give
 * those outside classes the private fields, the handler and the toast helper. BACK leaves through
 * TabManager instead of finishing, and the first MENU press goes to VideoHub.sendShowColumns.
 */
package com.zalsalin.option;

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

import unnamed.VideoHub;
import unnamed.FeedbackClickListener2;
import unnamed.FeedbackHandler2;
import unnamed.TabManager;

public class OpinionFeedBackActivity extends Activity {
	private Handler handler = new FeedbackHandler2(this);

	/**
	 * The same instance serves both the back button and the submit button.
	 */
	private View.OnClickListener clickListener = new FeedbackClickListener2(this);

	private TextView titleBar;			// 标题栏
	private ImageView backButton;		// 返回按钮
	private Button commitButton;		// 提交反馈的按钮
	private EditText relationWayEdit;	// 联系方式
	private EditText questionEdit;		// 意见和建议

	/**
	 * Returns null until onCreate has run initViews.
	 */
	public static EditText getRelationWayEdit(OpinionFeedBackActivity activity) {
		return activity.relationWayEdit;
	}

	private void initViews() {
		titleBar = (TextView) findViewById(R.id.second_class_titlebar);
		titleBar.setText(R.string.option_opinion_feedback);

		backButton = (ImageView) findViewById(R.id.return_btn);
		backButton.setOnClickListener(clickListener);

		commitButton = (Button) findViewById(R.id.option_feedback_commit);
		commitButton.setOnClickListener(clickListener);

		relationWayEdit = (EditText) findViewById(R.id.option_feedback_relation_way);

		questionEdit = (EditText) findViewById(R.id.option_feedback_question);
	}

	private void showToast(int resource) {
		Toast.makeText(OpinionFeedBackActivity.this, resource, Toast.LENGTH_SHORT).show();
	}

	public static void toastFor(OpinionFeedBackActivity activity, int resource) {
		activity.showToast(resource);
	}

	public static EditText getQuestionEdit(OpinionFeedBackActivity activity) {
		return activity.questionEdit;
	}

	/**
	 * Leaves without calling finish: TabManager refreshes the option tab and then removes
	 * activities, both with false flags.
	 */
	private void leavePage() {
		TabManager.getInstance().refreshTabs(false,"option");
		TabManager.getInstance().removeActivities(false);
	}

	public static Handler getHandler(OpinionFeedBackActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option_opinion_feedback);

		initViews();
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
	protected void onPause() {
		super.onPause();
		// Pause and resume are paired with MobclickAgent calls after the superclass step, so each
		// visible span of the screen is reported.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

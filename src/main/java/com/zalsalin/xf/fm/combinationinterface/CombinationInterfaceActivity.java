/*
 * A screen with a title and four tiles: news, prevue, cinema and cinema rank. A tile click reports
 * a click statistic, records an analytics event, registers a tab in the shared TabManager with its
 * own tag and activity class, selects that tab, and sets ColumnState.currentPage to this screen.
 * Back sends a return broadcast instead of finishing, and Menu asks VideoHub to show the columns.
 * onPause and onResume pass the lifecycle to MobclickAgent.
 */
package com.zalsalin.xf.fm.combinationinterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;
import com.zalsalin.movie.cinemarank.CommonVideoCinemaRankActivity;
import com.zalsalin.movie.news.NewsActivity;
import com.zalsalin.movie.prevue.CommonVideoPrevueActivity;
import com.mobclick.android.MobclickAgent;

import unnamed.AppConfig;
import unnamed.ColumnState;
import unnamed.StatHelper;
import unnamed.TabManager;
import unnamed.VideoHub;

/**
 * 影视联合界面
 *
 */
public class CombinationInterfaceActivity extends Activity implements
		View.OnClickListener {
	private TextView titleView;

	private RelativeLayout newsLayout;
	private RelativeLayout prevueLayout;
	private RelativeLayout cinemaLayout;
	private RelativeLayout rankLayout;
	
	
	/**
	 * Must run after setContentView, since every view is looked up in the inflated layout. Each
	 * tile uses this activity as its click listener.
	 */
	private void initViews(){
		
		//标题
		titleView = (TextView) findViewById(R.id.first_class_titlebar);
		titleView.setText(R.string.room);
		
		newsLayout = (RelativeLayout) findViewById(R.id.xf_fm_filmandtelevision_news_rl);
		newsLayout.setOnClickListener(this);
		prevueLayout = (RelativeLayout) findViewById(R.id.xf_fm_filmandtelevision_prevue_rl);
		prevueLayout.setOnClickListener(this);
		cinemaLayout = (RelativeLayout) findViewById(R.id.xf_fm_filmandtelevision_cinema_rl);
		cinemaLayout.setOnClickListener(this);
		rankLayout = (RelativeLayout) findViewById(R.id.xf_fm_filmandtelevision_rank_rl);
		rankLayout.setOnClickListener(this);
		
	}
	

	@Override
	public void onClick(View v) {
	    Intent it = null;
	    
		
		// Ids not listed fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.xf_fm_filmandtelevision_news_rl:
			// The code strings are passed as they stand. Across tiles only the label and the code
			// after 101 change, from 219 to 222.
			StatHelper.reportClickStat(AppConfig.currentPlayer, "03", getString(R.string.news), "", "101", "219", "", "");
			StatHelper.recordEvent(this, "news");
			//put NewsActivity in here to show
			it = new Intent();
			TabManager.getInstance().addTab(it, NewsActivity.class, "recommendnews", R.string.fm_recommend);			
			// selectTab uses the tag just given to addTab, so the two strings must match.
			TabManager.getInstance().selectTab("recommendnews");
			ColumnState.currentPage = "combinationinterface";
			break;
		case R.id.xf_fm_filmandtelevision_prevue_rl:
			StatHelper.reportClickStat(AppConfig.currentPlayer, "03", getString(R.string.fm_category), "", "101", "220", "", "");
			StatHelper.recordEvent(this, "preview");
			//put PrevueActivity in here to show
			it = new Intent();
			// Prevue, cinema and rank all pass R.string.fm_category_hot_point as the tab title.
			TabManager.getInstance().addTab(it, CommonVideoPrevueActivity.class, "prevue", R.string.fm_category_hot_point);
			TabManager.getInstance().selectTab("prevue");			
			ColumnState.currentPage = "combinationinterface";
			break;
		case R.id.xf_fm_filmandtelevision_cinema_rl:
			StatHelper.reportClickStat(AppConfig.currentPlayer, "03", getString(R.string.fm_rank), "", "101", "221", "", "");
			StatHelper.recordEvent(this, "cinema");
			//put CinemaActivity in here to show	
			it = new Intent();
			TabManager.getInstance().addTab(it, CommonVideoCinemaActivity.class, "cinema", R.string.fm_category_hot_point);
			TabManager.getInstance().selectTab("cinema");
			ColumnState.currentPage = "combinationinterface";
			break;
		case R.id.xf_fm_filmandtelevision_rank_rl:
			StatHelper.reportClickStat(AppConfig.currentPlayer, "03", getString(R.string.fm_room), "", "101", "222", "", "");
			StatHelper.recordEvent(this, "filmRank");
			//put CinemaRankActivity in here to show			
			it = new Intent();
			TabManager.getInstance().addTab(it, CommonVideoCinemaRankActivity.class, "cinemarank", R.string.fm_category_hot_point);
			TabManager.getInstance().selectTab("cinemarank");
			ColumnState.currentPage = "combinationinterface";
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.xf_fm_filmandtelevision);
		
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: the activity stays open, and handling is left to whoever receives
		// the broadcast.
		if (KeyEvent.KEYCODE_BACK == keyCode) {// 处理返回键
			Intent it = new Intent("com.zalsalin.returnrecommend");
			this.sendBroadcast(it);
			return true;
		}
		
		// Only the first Menu press is handled. Key repeats, with a repeat count above 0, fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			VideoHub.sendShowColumns(this);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent.onPause runs after super here and MobclickAgent.onResume in onResume, so
		// the two calls stay paired for this activity.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}

/*
 * Runs a recommendation screen with three parts: a banner gallery that scrolls by itself, with one
 * indicator dot per page; a vertical list of channel rows, one per entry of VideoHub.albumList;
 * and a container of small title bars that stand in for rows collapsed while the user scrolls.
 * onCreate builds the views and the channel rows and bars. onStart fills the banner from
 * VideoHub.historyList and starts a Timer that runs RecommendRefreshTask every period, and
 * onDestroy cancels it. Gesture callbacks from the scroll view collapse and restore rows, and
 * record which ones are collapsed in shrunkChannelIndexes. Public static methods that take a
 * Recommend pass calls through to its private members.
 */
package com.zalsalin.recommend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.category.CommonVideoCategoryActivity;
import com.zalsalin.movie.view.ZalsalinHorizontalScrollView;
import com.zalsalin.util.UserOperationLogUtils;
import com.zalsalin.view.ZalsalinScrollView;
import com.zalsalin.view.SlowGallery;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppUtils;
import unnamed.ChannelAdapter;
import unnamed.ChannelIconCallback;
import unnamed.ChannelIconShowCallback;
import unnamed.ChannelItem;
import unnamed.ColumnMenuItemClickListener;
import unnamed.RecommendItemClickListener2;
import unnamed.RecommendGalleryAdapter3;
import unnamed.ImageLoader2;
import unnamed.PlaybackState;
import unnamed.PreferenceStore;
import unnamed.RecommendAdapter;
import unnamed.RecommendClickListener;
import unnamed.RecommendCloseListener;
import unnamed.RecommendHandler;
import unnamed.RecommendOpenListener;
import unnamed.RecommendRefreshTask;
import unnamed.RecommendTouchListener;
import unnamed.ScrollChangeListener;
import unnamed.ScrollHideListener;
import unnamed.SearchClickListener;
import unnamed.TabManager;
import unnamed.VideoAlbum;
import unnamed.VideoHub;

/**
 * Acts as the gesture listener for the scroll view's GestureDetector, the click listener for the
 * help prompt, and the scroll listener of the scroll view.
 */
public class Recommend extends Activity implements GestureDetector.OnGestureListener, View.OnClickListener, ScrollChangeListener {


	private static final String TAG = Recommend.class.getSimpleName();

	private ImageView currentIndicator; // ImageSwitcher中间的小图片，指示当前页面序号
	private TextView focusInfoView; // ImageSwitcher中间下部标题
	private GestureDetector gestureDetector;
	/**
	 * Stays -1 until the first onScroll measures the first row.
	 */
	private int channelHeight = -1; //频道列表项的高度
	/**
	 * The five offsets are screen y thresholds, firstChannelY + k × channelHeight for k = 1..5,
	 * set once in onScroll; only rows 1 to 5 are compared against them.
	 */
	private int channelOffset1; //第一个收起位置
	private int channelOffset2; //第二个收起位置
	private int channelOffset3; //第三个收起位置
	private int channelOffset4; //第四个收起位置
	private int channelOffset5; //第五个收起位置
	
	private SlowGallery gallery; // 滚动播放的Gallery
	private int currentPage; // 标识当前主窗口中选中的页面索引 0 .. n
	/**
	 * Set in onStart to VideoHub.historyList; showPageInfo indexes into it.
	 */
	private List pages;
	private int[] bannerDrawableIds = {R.drawable.a1,
			R.drawable.a2, R.drawable.a3,
			R.drawable.a4};
	
	View.OnTouchListener touchListener = new RecommendTouchListener(this);
	View.OnClickListener clickListener = new RecommendClickListener(this);
	private RecommendAdapter galleryAdapter;
	private LinearLayoutForListView channelList;
	private LinearLayout switcherContainer;
	
	private TimerTask autoScrollTask;
	
	private Timer timer;
	private Handler handler;
	
	/**
	 * True from onStart until onDestroy; other code reads it through isAutoScrolling.
	 */
	private boolean autoScrolling = false;
	
	/**
	 * Used as both the first delay and the repeat interval of the timer, so 10 gives a first run
	 * after 10000 ms and then one every 10000 ms.
	 */
	private int scrollPeriodSec = 10; //default auto scroll period, in second
	private int scrollDelaySec = 5;
	/**
	 * Re-armed in onCreate and onResume; while true, the next back press only shows a toast and is
	 * consumed.
	 */
	private boolean backPressArmed;

	public static int wrapIndex(Recommend recommend, int i, List pages) {
		return recommend.wrapIndex(i, pages);
	}

	public static LinearLayoutForListView getListView(Recommend recommend) {
		return recommend.channelList;
	}
	
	private ImageButton searchButton;
	private ZalsalinScrollView scrollView;
	
	private LinearLayout channelContainer; // 存放栏目View的容器
	
	/**
	 * -1 means the first row's screen position has not been measured yet.
	 */
	private int firstChannelY = -1;

	private ImageView helpPromptView;
	private Gallery helpPromptGallery;
	
	private int helpPromptFlag = 1;

	private PreferenceStore prefs = null;
	
	private static boolean sOnTop = false;
	
	/**
	 * Holds boxed Integer indexes of rows in channelContainer whose horizontal list and divider
	 * are hidden; add, contains and remove all work on Integer objects, not positions.
	 */
	private ArrayList shrunkChannelIndexes = new ArrayList(); // when scrolling, keep indexes of channels which is shrunk
															// to a small bar.
	
	private LinearLayout shrinkGuideContainer; // hold small bars of channels shrunk
	
	/**
	 * Reduces a gallery position to a page index by modulo, e.g. 23 with 4 pages gives 3; a null
	 * or empty list gives 0, and a negative index gives a negative result because Java's % keeps
	 * the sign of the dividend.
	 */
	private int wrapIndex(int index, List pages) {
		if (pages != null && pages.size() > 0) {
			return index % pages.size();
		}
		return 0;
	}

	/**
	 * Reads the "help_prompt" preference as an int, so a non-numeric stored value makes parseInt
	 * throw. A value of 1 marks the first showing: -10000 is written back so later launches take
	 * the else branch, and the show_column_menus view in the TabManager's activity is set to 4
	 * (INVISIBLE). Any other value hides the prompt gallery and sets that view to 0 (VISIBLE).
	 */
	private void initHelpPrompt() {
		helpPromptGallery = (Gallery) findViewById(R.id.help_prompt_gallery);
		
		prefs = new PreferenceStore(this);

		helpPromptFlag = Integer.parseInt(prefs.getString("help_prompt", new String[] {"1"}));
		if (helpPromptFlag == 1) {
			helpPromptFlag = -10000;
			prefs.putString2("help_prompt", String.valueOf(helpPromptFlag));
			((Activity)TabManager.getInstance().getContext()).findViewById(R.id.show_column_menus).setVisibility(4);
		} else {
			helpPromptGallery.setVisibility(View.GONE);
			((Activity)TabManager.getInstance().getContext()).findViewById(R.id.show_column_menus).setVisibility(0);
		}
		// The adapter and click listener are set in both branches, even when the gallery is
		// hidden.
		helpPromptGallery.setAdapter(new RecommendGalleryAdapter3(this, this));
		helpPromptGallery.setSelection(0);
		helpPromptGallery.setOnItemClickListener(new ColumnMenuItemClickListener(this));
	}

	/**
	 * Looks up the channel by album i's title, first in recordTree and then in relationTree; if
	 * neither finds it, only the log line runs. On a match it logs the operation and opens a
	 * category tab keyed by the channel title.
	 */
	private void openChannelMore(int i) {
		ChannelItem currentEntity = null;
		
		if(VideoHub.findChannel(VideoHub.albumList.get(i).title, VideoHub.recordTree) != null){
			currentEntity = VideoHub.findChannel(VideoHub.albumList.get(i).title, VideoHub.recordTree);
		}else if(VideoHub.findChannel(VideoHub.albumList.get(i).title, VideoHub.relationTree) != null){
			currentEntity = VideoHub.findChannel(VideoHub.albumList.get(i).title, VideoHub.relationTree);
		}
		
		Log.i(TAG, "--------onChannelColumMoreBtnClick, currentEntity is " + currentEntity);

		if(currentEntity != null){
			UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "03", currentEntity.imageUrl, "", "101", currentEntity.title, currentEntity.link, "");
			UserOperationLogUtils.recordEvent(this, currentEntity.title);

			
			Intent intent = new Intent();
			intent.putExtra("categoryname", currentEntity.imageUrl);
			intent.putExtra("lastpage", currentEntity.title);
			intent.putExtra("dynamicchannelid", currentEntity.title);
			intent.putExtra("currentColumn", currentEntity);
			intent.putExtra("currentpage", currentEntity.title);
			// The title is both the tab label and the key that selectTab uses on the next line, so
			// both calls must get the same string.
			TabManager.getInstance().addTab(intent, CommonVideoCategoryActivity.class, currentEntity.title, R.string.category_hot_point);
			TabManager.getInstance().selectTab(currentEntity.title);
			PlaybackState.backTag = "recommend";
		}
	}
	
	/**
	 * Builds the small bar for album index and appends it to shrinkGuideContainer, hidden.
	 * populateChannels calls this once per album in order, so bars are appended in the same order
	 * as the rows; onScroll and setNewTagVisible look bars up by that index.
	 */
	private void addColumnTitleBar(LayoutInflater inflater, int index, ImageLoader2 imageLoader, 
			boolean hasNewContentFlag) {
		//add shrunk channel guide views to recommend screen
		View guide = inflater.inflate(R.layout.colum_title_bar, null);
		((TextView) guide.findViewById(R.id.recommend_channelname)).setText(VideoHub.albumList.get(index).imageUrl);
		ImageView hasNewContentFlagView = (ImageView) guide.findViewById(R.id.tag_new);
		// The tag mirrors the flag's visibility so onScroll can restore it later from getTag.
		if (hasNewContentFlag) {
			hasNewContentFlagView.setVisibility(View.VISIBLE);
			hasNewContentFlagView.setTag(true);
		} else {
			hasNewContentFlagView.setVisibility(View.GONE);
			hasNewContentFlagView.setTag(false);
		}
		
		// A non-null return is a cached icon and is shown at once; on a null return, the icon is
		// left to ChannelIconCallback, which is given the bar view.
		Drawable icon = imageLoader.getDrawable(VideoHub.albumList.get(index).description,
				new ChannelIconCallback(this, guide));
		if (icon != null) { //图片已缓存，直接显示
			((ImageView) guide.findViewById(R.id.recommend_channel_iconib)).
			setBackgroundDrawable(icon);
		}
		// Bars start hidden; onScroll makes them visible as rows collapse.
		guide.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new 
		LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		shrinkGuideContainer.addView(guide, params);
		
		View btnView = guide.findViewById(R.id.recommend_channelmore);
		btnView.setOnClickListener(new RecommendOpenListener(
				this, hasNewContentFlagView, index));
	}

	
	public static void selectPage(Recommend recommend, int pageIndex) {
		recommend.showPageInfo(pageIndex);
	}
	
	/**
	 * pageIndex must be a valid index into pages, or get throws. getChildAt returns null for an
	 * index past the last dot, which the null checks cover. The previous dot is deselected before
	 * the new one is selected, so only one dot is selected at a time.
	 */
	private void showPageInfo(int pageIndex) {
		focusInfoView.setText(((VideoAlbum)pages.get(pageIndex)).getName());
		currentPage = pageIndex;
		if (currentIndicator != null) {
			currentIndicator.setSelected(false);
		}
		
		currentIndicator = (ImageView) switcherContainer.getChildAt(pageIndex);
		if (currentIndicator != null) {
			currentIndicator.setSelected(true); // 改变指示图片		
		}
	}
	
	public static void setNewTagVisible(Recommend recommend, boolean showInRecommend, int tag, boolean visible) {
		recommend.setNewTagVisible(showInRecommend, tag, visible);
	}
	
	/**
	 * Picks either the full row or the small bar at index tag. The Boolean tag is updated before
	 * any visibility change, so later restores in onScroll use the new value; visibility is only
	 * changed when it differs.
	 */
	private void setNewTagVisible(boolean showInRecommend, int tag, boolean visible) {
		View view = showInRecommend ? channelContainer.getChildAt(tag) : shrinkGuideContainer.getChildAt(tag);
		ImageView hasNewContentFlagView = (ImageView) view.findViewById(R.id.tag_new);
		
		hasNewContentFlagView.setTag(visible);
		if (visible) {
			if (hasNewContentFlagView.getVisibility() != View.VISIBLE) {
				hasNewContentFlagView.setVisibility(View.VISIBLE);
			}
		} else {
			if (hasNewContentFlagView.getVisibility() == View.VISIBLE) {
				hasNewContentFlagView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * For each album, inflates a row with its name, new-content flag, channel list adapter and
	 * icon, adds the matching small bar, and appends the row to channelContainer. It then adds a
	 * filler image when the screen is taller than the estimated content.
	 */
	private void populateChannels() {
		LayoutInflater inflater = this.getLayoutInflater();
		for (int i = 0; i < VideoHub.albumList.size(); i++) {
			View view = inflater.inflate(R.layout.channel_item, null);
			LinearLayoutChannelForListView channelListView = (LinearLayoutChannelForListView) 
					view.findViewById(R.id.recommendchannelcontent);
			TextView channelNameView = (TextView) view.findViewById(R.id.recommend_channelname);
			channelNameView.setText(VideoHub.albumList.get(i).imageUrl);
			ZalsalinHorizontalScrollView hsv = (ZalsalinHorizontalScrollView) 
					view.findViewById(R.id.horizontal_scrollview);
			
			final ImageView hasNewContentFlagView = (ImageView) view.findViewById(R.id.tag_new);
			// The horizontal list in the row reports to ScrollHideListener with the row's flag
			// view and index.
			hsv.setListener(new ScrollHideListener(this, hasNewContentFlagView, i));
			
			// Any nonzero level counts as new content.
			boolean hasNewContent = VideoHub.albumList.get(i).level == 0 ? false : true;
			if (hasNewContent) {
				hasNewContentFlagView.setVisibility(View.VISIBLE);
				hasNewContentFlagView.setTag(true);
			} else {
				hasNewContentFlagView.setVisibility(View.GONE);
				hasNewContentFlagView.setTag(false);
			}

			ChannelAdapter channelListAdapter = new ChannelAdapter(this, channelListView,
					VideoHub.albumList.get(i).title);
			channelListView.setAdapter(channelListAdapter);
		
			
			
			// One loader is made per row over VideoHub.channelMap, and the same loader is passed
			// to addColumnTitleBar for that row's bar.
			ImageLoader2 mImageLoader = new ImageLoader2(VideoHub.channelMap); // 异步加载图片
			Drawable icon = mImageLoader.getDrawable(VideoHub.albumList.get(i).description,
					new ChannelIconShowCallback(this, view));
			if (icon != null) { //图片已缓存，直接显示
				((ImageView) view.findViewById(R.id.recommend_channel_iconib)).
					setBackgroundDrawable(icon);
			}
			
			addColumnTitleBar(inflater, i, mImageLoader, hasNewContent);
			
			View btnView = view.findViewById(R.id.recommend_channelmore);
			
			btnView.setOnClickListener(new RecommendCloseListener(
					this, hasNewContentFlagView, i));
			// Rows are appended in album order, so child i is album i; the filler added below, if
			// any, becomes the last child.
			channelContainer.addView(view);	 // 填充一项栏目
		}
		
		// When either value is still 0, both are filled from the display: pageCount takes the
		// height in pixels and pageLimit the width.
		if( VideoHub.pageCount ==0 || VideoHub.pageLimit == 0)
		{
			DisplayMetrics dm = new DisplayMetrics();      
			getWindowManager().getDefaultDisplay().getMetrics(dm);  
			VideoHub.pageCount=dm.heightPixels;
			VideoHub.pageLimit=dm.widthPixels;
		}
		
		//下面的画底部灰色线图片
		int colunH = AppUtils.dpToPx(this, 25);
		
		// Estimates the content height as rows × 25 dp plus 202; at a density of 1 with 6 albums
		// this is 150 + 202 = 352.
		int cc = colunH * VideoHub.albumList.size() + 202;
		
		int bannerHeight;
		// A 320 × 480 screen uses a smaller constant (104) and banner height (150).
		if(VideoHub.pageLimit ==320 && VideoHub.pageCount ==480){
			cc=colunH * VideoHub.albumList.size()+104;
			bannerHeight = 150;
		} else {
			bannerHeight = 270;
		}
		
		// The filler height is what is left of the screen. For an 800 px high screen with 6 albums
		// at 25 px, it is 800 − 97 − 270 − 352 = 81, so an 81 px filler is added. For 320 × 480 it
		// is 480 − 97 − 150 − 254 = −21, so no filler is added.
		int dd= ( VideoHub.pageCount  - 97- bannerHeight) -  cc;
		if(dd>0){
			ImageView disib = new ImageView(this);
			disib.setBackgroundResource(R.drawable.dibian);
			disib.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, dd));
			channelContainer.addView(disib);
		}
				
	}

	public static void openChannelMore(Recommend recommend, int i) {
		recommend.openChannelMore(i);
	}

	public static int[] getBannerDrawableIds(Recommend recommend) {
		return recommend.bannerDrawableIds;
	}
	
	public static SlowGallery getGallery(Recommend recommend) {
		return recommend.gallery;
	}
	
	/**
	 * Creates one indicator dot per historyList entry, but only when the container is empty.
	 * Repeated onStart calls therefore do not add more dots, and the dot count stays as set by the
	 * first call that found the container empty.
	 */
	private void initSwitcherButtons() {
		switcherContainer = (LinearLayout) findViewById(R.id.switcherbtn_container);
		if (switcherContainer.getChildCount() == 0) {
			for (int i = 0; i < VideoHub.historyList.size(); i++) {
				ImageView view = new ImageView(this);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(param);
				view.setBackgroundResource(R.drawable.image_switcher_btn_bg);
				switcherContainer.addView(view);
			}
		}
	}

	public static Handler getHandler(Recommend recommend) {
		return recommend.handler;
	}

	public static Gallery getHelpPromptGallery(Recommend recommend) {
		return recommend.helpPromptGallery;
	}

	public static boolean isAutoScrolling(Recommend recommend) {
		return recommend.autoScrolling;
	}

	@Override
	public void onScrollChanged(ZalsalinScrollView scrollView, int x, int y, int oldX,
			int oldY) {
		// Hides the columns whenever the scroll view's height plus y is below
		// getVerticalScrollRange, e.g. height 600 at y 100 against a range of 1200 gives 700 <
		// 1200.
		if (this.scrollView.getHeight() + y < this.scrollView.getVerticalScrollRange()) {
			VideoHub.sendHideColumns(this);
			Main.columnsCollapsed = true;
			sOnTop = false;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_prompt:
			helpPromptView.setVisibility(View.GONE);
			break;
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must come first so the findViewById calls below find the views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend);
		
		//获取屏幕高度
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		AppUtils.pxToDp(this, 270.0F);
		int gapHeight = 119; //频道列表与焦点图的间隔, dp
		
		int galleryHeight = screenHeight - AppUtils.dpToPx(this, gapHeight);
		
		focusInfoView = (TextView)findViewById(R.id.image_focus_info);
		
		initHelpPrompt();
		
		final SlowGallery gallery = (SlowGallery)findViewById(R.id.gallery);
		this.gallery = gallery;
		galleryAdapter = new RecommendAdapter(this, this, gallery);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemClickListener(new RecommendItemClickListener2(this));
		
		handler = new RecommendHandler(this);
		
		searchButton = (ImageButton) findViewById(R.id.recommend_search);
		
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		// Both containers must be set before populateChannels, which adds rows and bars to them.
		channelContainer = (LinearLayout) findViewById(R.id.recommend_channe_list);
		shrinkGuideContainer = (LinearLayout) findViewById(R.id.shrink_colums_guide);
		
		populateChannels();
		
		scrollView = (ZalsalinScrollView) findViewById(R.id.recommend_ScrollView);
		scrollView.setScrollListener(this);

		// The scroll view hands its touch events to this detector, which is how onScroll and
		// onFling below get called.
		gestureDetector = new GestureDetector(this);
		scrollView.setGestureDetector(gestureDetector);

		backPressArmed = true;
	}
	
	@Override
	protected void onDestroy() {
		// Expects onStart to have created the timer before this runs.
		autoScrolling = false;
		timer.cancel();
		autoScrollTask = null;
		timer = null;
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		Log.i(TAG, "-------onDown");
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		// Only logs the direction, taken from the sign of e1.y − e2.y, and returns false so the
		// fling is not consumed.
		if (e1.getY() - e2.getY() > 0) {
			Log.i(TAG, "------fling down");
		} else {
			Log.i(TAG, "------fling up");
		}
		
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean tryToIntercept = false;

		// A first back press while armed shows the exit toast and is consumed; once disarmed, back
		// goes to super. Held keys with a repeat count above 0 are ignored here.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			
			if (backPressArmed) {
				Toast.makeText(this, R.string.exit_application, Toast.LENGTH_LONG).show();
				backPressArmed = false;
				tryToIntercept = true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			// Menu shows the columns and is always consumed.
			VideoHub.sendShowColumns(this);
			tryToIntercept = true;
		}

		if (tryToIntercept) {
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
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		backPressArmed = true;
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The count includes the filler image, if populateChannels added one.
		int sc = channelContainer.getChildCount();
		if (sc > 0) { //channel view exists, start to check whether to shrink channels
			// Measured once: if the first row is at y 300 and its header is 40 px high, the
			// thresholds are 340, 380, 420, 460 and 500.
			if (firstChannelY == -1) { //first channel y position
				View channel = channelContainer.getChildAt(0);

				int[] loc = new int[2];
				channel.getLocationOnScreen(loc);
				firstChannelY = loc[1];

				channelHeight = ((RelativeLayout) channel.findViewById(R.id.recommend_channel_rl)).getHeight();
				channelOffset1 = firstChannelY + channelHeight;
				channelOffset2 = channelOffset1 + channelHeight;
				channelOffset3 = channelOffset2 + channelHeight;
				channelOffset4 = channelOffset3 + channelHeight;
				channelOffset5 = channelOffset4 + channelHeight;
			}
			// The finger moved up (e1 is below e2) and the movement is mostly vertical, so rows
			// may collapse; bar 0 is always shown on this path.
			if (e1.getY() - e2.getY() > 0 && Math.abs(distanceY) > Math.abs(distanceX)) {
				//scroll down
				View guide = shrinkGuideContainer.getChildAt(0);
				if (guide.getVisibility() != View.VISIBLE) {
					guide.setVisibility(View.VISIBLE);
				}
				
				// Row i reaching its threshold collapses row i − 1; rows whose previous row is
				// already collapsed are skipped. Rows past index 5 never match a threshold.
				for (int i = 1; i < sc; i++) {
					View channel = channelContainer.getChildAt(i);

					int[] loc = new int[2];
					channel.getLocationOnScreen(loc);
					int locationY = loc[1];

					if (shrunkChannelIndexes.contains(i - 1)) {
						continue;
					}
					
					if ((i == 1 && locationY <= channelOffset1)
							|| (i == 2 && locationY <= channelOffset2) 
							|| (i == 3 && locationY <= channelOffset3)
							|| (i == 4 && locationY <= channelOffset4)
							|| (i == 5 && locationY <= channelOffset5)) {
						//the viewY of this channel has reached its threshold, so shrink the previous one.
						View shrunkChannel = shrinkGuideContainer.getChildAt(i);
						// No bar exists at index i when i is the filler's index, so that row is
						// skipped.
						if (shrunkChannel == null) {
							continue;
						}
						//shrink this channel for a small bar
						shrunkChannel.setVisibility(View.VISIBLE);
						ImageView hasNewContentFlagView = (ImageView) shrunkChannel.findViewById(R.id.tag_new);
						// The tag is always a Boolean, set by addColumnTitleBar or
						// setNewTagVisible, so this cast depends on that.
						if ((Boolean) hasNewContentFlagView.getTag()) {
							hasNewContentFlagView.setVisibility(View.VISIBLE);
						} else {
							hasNewContentFlagView.setVisibility(View.GONE);
						}
						//hide big one
						View bigOne = channelContainer.getChildAt(i - 1);
						HorizontalScrollView gallery = (HorizontalScrollView) bigOne.findViewById(R.id.horizontal_scrollview);
						LinearLayout divider = (LinearLayout) bigOne.findViewById(R.id.recommend_channel_bg_div);
						gallery.setVisibility(View.GONE);
						divider.setVisibility(View.GONE);

						shrunkChannelIndexes.add(i - 1);
						
						scrollView.scrollTo(0, 0 - channel.getHeight());
					}
				}
				// Consumes the gesture even when no row collapsed.
				return true;
			} else if (e1.getY() - e2.getY() < 0
					&& !shrunkChannelIndexes.isEmpty()
					&& Math.abs(distanceY) > Math.abs(distanceX)) {
				//scroll up, this check means:
				//1) finger moves down
				//2) there are channels shrunk to small bars
				Log.i(TAG, "-----scroll up, shrindkedViewIndexs is:" + shrunkChannelIndexes);
				int size = shrunkChannelIndexes.size();
				int size2 = shrinkGuideContainer.getChildCount();
				// Starts at size − 1 and counts up while i is below the bar count. With shrunk {0}
				// and 6 bars, i runs 0..5 and every row is restored. With {0, 1}, i runs 1..5, so
				// bar 0, row 0 and index 0 stay as they are.
				for (int i = size - 1; i >= 0 && i < size2; i++) {
					View channel = channelContainer.getChildAt(i); //grab the channel view shrunk
					
					// Row 0's flag is not restored here.
					if (i > 0) {
						//restore the new-content flag of this channel view
						ImageView hasNewContentFlagView = 
							(ImageView) channel.findViewById(R.id.tag_new);
						
						Log.i(TAG, "--------onScroll, scroll up, hasNewContentFlagView is:" + hasNewContentFlagView);
						if ((Boolean) hasNewContentFlagView.getTag()) {
							hasNewContentFlagView.setVisibility(View.VISIBLE);
						} else {
							hasNewContentFlagView.setVisibility(View.GONE);
						}
					}
					
					shrinkGuideContainer.getChildAt(i).setVisibility(View.GONE);
					
					HorizontalScrollView gallery = (HorizontalScrollView) 
							channel.findViewById(R.id.horizontal_scrollview);
					LinearLayout divider = (LinearLayout) channel.findViewById(R.id.recommend_channel_bg_div);
					gallery.setVisibility(View.VISIBLE);
					divider.setVisibility(View.VISIBLE);

					if (shrunkChannelIndexes.contains(i)) {
						// Integer.valueOf makes this remove(Object), which removes the matching
						// value; remove(int) would remove by position instead.
						shrunkChannelIndexes.remove(Integer.valueOf(i));
					}
				}
				return true;
			}
		} 
		// gesture not handled
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		initSwitcherButtons();
		
		// pages and the adapter both take the current historyList, so the dots, titles and gallery
		// items all follow the same list.
		pages = VideoHub.historyList;
		galleryAdapter.replaceItems(VideoHub.historyList);
		galleryAdapter.notifyDataSetChanged();
		// Starts at a multiple of the page count, e.g. 4 pages gives position 40, which wrapIndex
		// reduces to page 0.
		gallery.setSelection(VideoHub.historyList.size() * 10);
		
		// A TimerTask can be scheduled only once, so each onStart needs a new one.
		autoScrollTask = new RecommendRefreshTask(this);
		
		// A fresh Timer is made on every onStart after the earlier one is cancelled, and onDestroy
		// cancels the one held at that time.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		autoScrolling = true;
		timer.schedule(autoScrollTask, scrollPeriodSec * 1000, scrollPeriodSec * 1000);
	}
}

/*
 * Runs the news screen: a looping gallery of featured news with one indicator per item, and below
 * it either horizontal per-column channel rows (debug mode) or the list of one selected column,
 * all built from lists held in AppConfig. onCreate wires the views. When AppConfig already holds
 * data it signals the handler at once; otherwise it shows a loading dialog and starts a
 * PostRequestTask. onResume calls refreshLayoutMode, which builds the layout once data exists.
 * Scroll callbacks request further pages through one shared ChannelLoadTask field, and a request
 * is skipped while the previous task is running. Public static accessors expose private state and
 * helpers to the listener, task and handler classes.
 */
package com.zalsalin.movie.news;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.view.ZalsalinHorizontalScrollView;
import com.zalsalin.movie.view.ZalsalinScrollView;
import com.zalsalin.movie.view.SlowGallery;
import com.mobclick.android.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.NewsGalleryAdapter;
import unnamed.ImageLoader;
import unnamed.ChannelMoreClickListener;
import unnamed.ColumnState;
import unnamed.ChannelListAdapter;
import unnamed.PostRequestTask;
import unnamed.CommonUtils;
import unnamed.NewsTouchListener;
import unnamed.NewsClickListener;
import unnamed.VideoHub;
import unnamed.PageData;
import unnamed.RecommendAlbumClickListener2;
import unnamed.NewsTabClickListener;
import unnamed.RecommendItemClickListener;
import unnamed.NewsHandler;
import unnamed.NewsDismissListener;
import unnamed.NewsRefreshTask;
import unnamed.ChannelIconBinder;
import unnamed.ScrollListener;
import unnamed.NewsItem;
import unnamed.ChannelLoadTask;
import unnamed.NewsAlbumAdapter;
import unnamed.TabManager;
import unnamed.ScrollListener2;
import unnamed.VideoColumn;
import unnamed.AppConfig;

/**
 * Listens to both the horizontal channel rows and the vertical page scroll, and the two onScroll
 * overloads drive paging.
 */
public class NewsActivity extends Activity implements ScrollListener ,ScrollListener2{
	private View.OnClickListener listener = new NewsClickListener(this);
	View.OnTouchListener touchListener = new NewsTouchListener(this);
	private ImageButton styleSwitcher;
	private SlowGallery gallery;
	private TextView focusInfoText;
	/**
	 * Items behind the gallery, set to AppConfig.newsList by startAutoScroll and indexed by
	 * selectItem.
	 */
	private List itemList;
	private int currentIndex;
	/**
	 * True from startAutoScroll until onDestroy, and read by others through isAutoScrolling.
	 */
	private boolean autoScrolling = false;
	/**
	 * Serves as both the delay before the first refresh tick and the period between ticks, so 10
	 * gives 10000 ms.
	 */
	private int scrollIntervalSeconds = 10;
	private TimerTask timerTask;
	private Timer timer;
	private NewsGalleryAdapter galleryAdapter;

	private Handler handler;
	
	private LinearLayout switcherContainer;
	private LinearLayout channelContainer;
	private LinearLayout columnContainer;
	
	private ImageView selectedIndicator;
	private ImageView returnButton ;
	private TextView  titleText;
	
	/**
	 * Maps the column id parsed to Integer to its VideoColumn, and is filled by buildColumnList.
	 */
	private HashMap columnViews = new HashMap();
	/**
	 * Maps a column id string to that column's horizontal list view, and loadNextPage looks rows
	 * up here by the scroll view's tag.
	 */
	public HashMap channelViews = new HashMap();
	
	private ImageButton searchButton;
	/**
	 * Maps any position onto the list by modulo, so an oversized gallery position lands on a real
	 * item, e.g. 23 with 5 items gives 3; a null or empty list yields 0 instead of dividing by
	 * zero.
	 */
	private int wrapIndex(int index, List items) {
		if (items != null && items.size() > 0) {
			return index % items.size();
		} else {
			return 0;
		}
	}

	private VideoColumn currentColumn;
	private NewsAlbumAdapter listAdapter;
	private ChannelLoadTask loadTask;
	private LinearLayoutForListView listView;
	private ProgressDialog loadingDialog ;
	View.OnClickListener switchClickListener = new RecommendAlbumClickListener2(this);

	public String columnName = null;
	public String columnCode = null;
	public String columnId = null;
	static final int LOADING_DIALOG = 5;
	/**
	 * Shows the item's title and moves the selected state from the previous indicator to the one
	 * at the same index; getChildAt returns null for an index past the built indicators, and the
	 * null check then leaves none selected.
	 */
	private void selectItem(int itemIndex) {
		NewsItem selectedItem = (NewsItem) itemList.get(itemIndex);
		
		// Places the item's title text in the TextView
		focusInfoText.setText(selectedItem.getTitle());

		currentIndex = itemIndex;
		
		if (selectedIndicator != null) {
			selectedIndicator.setSelected(false);
		}
		ImageView imageView = (ImageView) switcherContainer.getChildAt(itemIndex); 
		selectedIndicator = imageView;
		if(selectedIndicator != null) {
			selectedIndicator.setSelected(true);
		}
	}



	/**
	 * Requests the next page for one channel row. A missing or finished task falls through to the
	 * request, while a running one returns early.
	 */
	private void loadNextPage(String columnId) {
		if(loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			
		}else if(loadTask.getStatus() == AsyncTask.Status.RUNNING){
			return;
		}
		
		// Paging state for the column, obtained through getOrCreateInfo.
		PageData pd = AppConfig.getOrCreateInfo(columnId);
		if(!pd.selected ){
			// Asks for more only when every adapter item is laid out as a child, and only when the
			// stored position is -1 or still above the loaded count.
			if(((LinearLayoutChannelForListView)channelViews.get(columnId)).getAdapter().getCount() ==((LinearLayoutChannelForListView)channelViews.get(columnId)).getChildCount() 
					&& (pd.position == -1 ||((LinearLayoutChannelForListView)channelViews.get(columnId)).getAdapter().getCount() < pd.position)) {
				Log.i("TAG",columnId);
				loadTask = new ChannelLoadTask(pd, AppConfig.debugMode);
				// Offset and page size, e.g. "40,20" once 40 items are loaded.
				loadTask.execute(handler,(new StringBuilder().append(((LinearLayoutChannelForListView)channelViews.get(columnId)).getAdapter().getCount()).append(",").append(20).toString()),this);
			}
		}


	}
	/**
	 * Applies the same paging rule as loadNextPage to the vertical list of currentColumn, and is
	 * disabled in debug mode, where the channel rows page instead; it needs listView and
	 * currentColumn set by buildColumnList.
	 */
	private void loadMoreInCurrentColumn() {
		if(AppConfig.debugMode) {
			return;
		}
		if(loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
		}else if(loadTask.getStatus() == AsyncTask.Status.RUNNING){
			return;
		}
		
		PageData pd = AppConfig.getOrCreateInfo(currentColumn.id);
		
		if(!pd.selected ){
			if(listView.getAdapter().getCount() == listView.getChildCount() 
					&& (pd.position == -1 || listView.getAdapter().getCount() < pd.position)) {

				loadTask = new ChannelLoadTask(pd, AppConfig.debugMode);
				loadTask.execute(handler,(new StringBuilder().append(listView.getAdapter().getCount()).append(",").append(20).toString()),this);
			}
		}

	}
	/**
	 * Cancels whatever task exists without checking its column, then clears the selected flag of
	 * the given column, since paging for a column only proceeds while that flag is false.
	 */
	private void stopLoading(VideoColumn column) {
		if(loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		AppConfig.getOrCreateInfo(column.id).selected = false;
		
		Log.i("TAG", new StringBuilder().append(column.id).append("   ").append(AppConfig.getOrCreateInfo(column.id).selected).toString());
	}

	/**
	 * Unlike stopLoading, clears the flag of the column the task itself was loading, and does
	 * nothing when no task exists.
	 */
	private void cancelLoadTask() {
		if(loadTask != null) {
			AppConfig.getOrCreateInfo(loadTask.getChannel().columnId).selected = false;
			Log.i("TAG", new StringBuilder().append(loadTask.getChannel().columnId).append("   ").append(AppConfig.getOrCreateInfo(loadTask.getChannel().columnId).selected).toString());
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/**
	 * Does nothing until news or album data exists. Debug mode shows the channel rows, and
	 * otherwise the single-column list is shown; each is built only once.
	 */
	private void refreshLayoutMode() {
		if(AppConfig.newsList.size() > 0 || AppConfig.albumDataMap.size() > 0) {
			if(AppConfig.debugMode) {
				styleSwitcher.setBackgroundResource(R.drawable.fm_style_switcher_btn);
				View recommendList = findViewById(R.id.fm_recommend_channe_list);
				recommendList.setVisibility(View.VISIBLE);
				buildChannelList();
			}else {
				styleSwitcher.setBackgroundResource(R.drawable.fm_styleswitcher_horizontal);
				View listView = findViewById(R.id.fm_portrait_news_list);
				listView.setVisibility(View.VISIBLE);
				buildColumnList();
			}
		}
	}

	/**
	 * Loads AppConfig.newsList into the gallery and starts the refresh timer; the selection starts
	 * at size*10, e.g. 50 for 5 items, which wrapIndex maps to item 0.
	 */
	public void startAutoScroll() {

				
		int count = AppConfig.newsList.size();
		
		
		// Updates the image captions and references to the images  	
		
		buildSwitcherButtons();
		galleryAdapter.setItems(AppConfig.newsList);
		itemList = AppConfig.newsList;
		galleryAdapter.notifyDataSetChanged();
		gallery.setSelection(AppConfig.newsList.size()*10);

		timerTask = new NewsRefreshTask(this);
		timer = new Timer();
		autoScrolling = true;
		
		// The first tick runs after scrollIntervalSeconds, then repeats at the same period on the
		// Timer's background thread.
		timer.schedule(timerTask, scrollIntervalSeconds * 1000 , scrollIntervalSeconds * 1000);
	}
	
	
	/**
	 * Adds one indicator view per news item. It returns early once indicators exist, so a later
	 * change in list length neither adds nor removes any.
	 */
	private void buildSwitcherButtons() {

		switcherContainer = (LinearLayout) findViewById(R.id.fm_switcherbtn_container);		
		// Don't build the buttons if they were already built
		if (switcherContainer.getChildCount() != 0) {
			return;
		} else {
			for(int i=0;i<AppConfig.newsList.size();i++){
				ImageView buttonImage = new ImageView(this);
				LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
			            LinearLayout.LayoutParams.WRAP_CONTENT,
			            LinearLayout.LayoutParams.WRAP_CONTENT
			        );
				buttonImage.setLayoutParams(btnLayoutParam);
				buttonImage.setBackgroundResource(R.drawable.fm_image_switcher_btn_bg);
				switcherContainer.addView(buttonImage);
			}
		}
	}

	/**
	 * Requests the next page of a channel when its horizontal list is scrolled close to the end
	 **/
	@Override
	public void onScroll( ZalsalinHorizontalScrollView s,  int x, int y, int oldx, int oldy) {
		
		// Needs more than one child, and fires when the unscrolled distance is under eight item
		// widths, e.g. items 100 px wide trigger within 800 px of the end; the row's tag holds its
		// column id.
		if(((LinearLayoutChannelForListView)s.findViewById(R.id.fm_recommendchannelcontent)).getChildCount() >1 && s.getScrollRange()-s.getScrollX() < ((LinearLayoutChannelForListView)s.findViewById(R.id.fm_recommendchannelcontent)).getChildAt(0).getWidth()*8){
			Log.i("TAGTAG", "request next page" +AppConfig.getOrCreateInfo(s.getTag().toString()).columnId +" " +s.getTag());
			loadNextPage(s.getTag().toString());
		}
		
	}
	@Override
	public void onScroll(ZalsalinScrollView s, int x, int y, int oldx, int oldy) {
		// Every vertical scroll hides the columns before paging is checked.
		VideoHub.sendHideColumns(this);
		if(listView == null) {
			return;
		}
		
		// Pages when less than twelve row heights remain, e.g. rows 80 px tall trigger within 960
		// px of the bottom.
		if(listView.getChildCount() >1 && s.getScrollRange()-s.getScrollY() < listView.getChildAt(0).getHeight()*12){
			loadMoreInCurrentColumn();
		}
		
	}
	/**
	* Called when the activity is first created
	**/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_news);
	
		
		Display display = getWindowManager().getDefaultDisplay(); 		
		int screenheight = display.getHeight();
		CommonUtils.pxToDp(NewsActivity.this,270.0F);
		int listviewheight = screenheight - CommonUtils.dpToPx(NewsActivity.this,119);
		
		focusInfoText = (TextView) findViewById(R.id.fm_image_focus_info);


		// Each of the three fields falls back to a fixed value when currentColumn or the relevant
		// field is missing or empty; the id fallback is -10000.
		if(currentColumn != null && currentColumn.name != null){
			columnName = currentColumn.name;
		}else{
			columnName = "其它";
		}
		
		if(currentColumn != null && currentColumn.id != null && !"".equals(currentColumn.id)){
			columnId = currentColumn.id;
		}else{
			columnId = "-10000";
		}
		
		if(currentColumn != null && currentColumn.director != null && !"".equals(currentColumn.director)){
			columnCode = currentColumn.director;
		}else{
			columnCode = "其它";
		}
		
		gallery = (SlowGallery) findViewById(R.id.fm_gallery);
	    galleryAdapter = new NewsGalleryAdapter(this,this,gallery);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemClickListener(new RecommendItemClickListener(this));
		
	    /**
		 * 以下为滚屏加载视频类容 
		 * */
		handler = new NewsHandler(this);
		
		ZalsalinScrollView scrollView = (ZalsalinScrollView)findViewById(R.id.fm_recommend_ScrollView);
		scrollView.setListener(this);
		
		searchButton = (ImageButton)findViewById(R.id.fm_recommend_search);
		searchButton.setOnClickListener(listener);
		styleSwitcher  =(ImageButton)findViewById(R.id.fm_style_switcher);
		styleSwitcher.setVisibility(View.GONE);
		styleSwitcher.setOnClickListener(listener);
		channelContainer = (LinearLayout)findViewById(R.id.fm_recommend_channe_list);
		columnContainer = (LinearLayout)findViewById(R.id.fm_news_columns);
		returnButton = (ImageView)findViewById(R.id.fm_return_btn_second);
		if(returnButton!=null){
			returnButton.setOnClickListener(listener);
		}			
		titleText = (TextView)findViewById(R.id.fm_second_class_titlebar);
		titleText.setText(R.string.news);
		// With cached news, or with both albums and columns, message 30000 goes to the handler at
		// once; otherwise the loading dialog is shown while PostRequestTask runs.
		if(AppConfig.newsList.size()> 0 || (AppConfig.albumDataMap.size() > 0 && AppConfig.columnList.size() > 0)) {
			handler.sendEmptyMessage(30000);
		}else{
			showDialog(LOADING_DIALOG);
			PostRequestTask requestTask = new PostRequestTask();
			requestTask.execute(handler,this);
		}
	}


	
	/**
	 * Builds one row per news column.
	 */
	private void buildChannelList() {
		// Returns early when rows exist, so repeated resumes do not duplicate them. Each row gets
		// an adapter for its column and is registered in channelViews, and its scroll view is
		// tagged with the column id so onScroll can find the row.
		if(channelContainer.getChildCount() > 0) {
			return;
		}
		LayoutInflater lif = this.getLayoutInflater();
		View view = null;
		
		for(int i = 0; i < AppConfig.columnList.size();i++) {
			view = lif.inflate(R.layout.fm_channel_item, null);
			LinearLayoutChannelForListView listView = (LinearLayoutChannelForListView) view.findViewById(R.id.fm_recommendchannelcontent);
			TextView channelName = (TextView) view.findViewById(R.id.fm_recommend_channelname);
			channelName.setText(AppConfig.columnList.get(i).name);
			
			listView.setAdapter(new ChannelListAdapter(this, listView, AppConfig.columnList.get(i)));			
			channelViews.put(AppConfig.columnList.get(i).id, listView);
			((ZalsalinHorizontalScrollView)view.findViewById(R.id.fm_news_horizontalScrollView)).setTag(AppConfig.columnList.get(i).id);
			((ZalsalinHorizontalScrollView)view.findViewById(R.id.fm_news_horizontalScrollView)).setListener(this);
			ImageLoader imageLoader = new ImageLoader(AppConfig.imageCache);
			Drawable imgDraw = imageLoader.loadDrawable(AppConfig.columnList.get(i).imageUrl,  new ChannelIconBinder(this, view));
			// A null result from loadDrawable falls back to the placeholder icon.
			if(imgDraw == null) {
				((ImageView)view.findViewById(R.id.fm_recommend_channel_iconib)).setBackgroundDrawable(getResources().getDrawable(R.drawable.fm_recommend_channel_iconcolor));
			} else {
				((ImageView)view.findViewById(R.id.fm_recommend_channel_iconib)).setBackgroundDrawable(imgDraw);
			}
			
			// The listener keeps the row index i.
			view.findViewById(R.id.fm_recommend_channelmore).setOnClickListener(new ChannelMoreClickListener(this,i));
			
			channelContainer.addView(view);
		}
	}
	
	
	
	private void buildColumnList() {
		// Defaults to the first column before the early return, so currentColumn is set even when
		// the tabs already exist.
		if(currentColumn ==null && AppConfig.columnList.size() > 0) {
			currentColumn = AppConfig.columnList.get(0);
		}
		if(columnContainer.getChildCount() > 0) {
			return;
		}
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fm_news_show_video_list, null, false);
		
		
		for(int i = 0; i < AppConfig.columnList.size();i++) {
			VideoColumn column = AppConfig.columnList.get(i);
			// Integer.parseInt throws NumberFormatException for an id that is not a decimal
			// integer, so every column id must be numeric; the same number becomes the tab's view
			// id.
			columnViews.put(Integer.parseInt(column.id), (VideoColumn)column);
			
			TextView text = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
				);
			text.setId(Integer.parseInt(column.id));
			text.setText(column.name);
			text.setTextSize(18);
			
			text.setTextColor(Color.WHITE);
			text.setGravity(android.view.Gravity.CENTER_VERTICAL);
			text.setPadding(28, 0, 20, 0);
			text.setOnClickListener(columnClickListener);
			// Highlights the tab of the current column in yellow, and the others stay white.
			if(currentColumn.id == column.id) {
				text.setTextColor(Color.rgb(255, 206, 0));
			}
			((LinearLayout)view.findViewById(R.id.fm_columns)).addView(text, params);
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		);
		columnContainer.addView(view, params);
		// Binding must follow addView, because the activity's findViewById only finds the list
		// once the inflated layout is attached.
		bindListView();
	}
	private View.OnClickListener columnClickListener = new NewsTabClickListener(this);

	/**
	 * Creates a new adapter for currentColumn on every call.
	 */
	private void bindListView() {
		listView = ((LinearLayoutForListView)findViewById(R.id.fm_linear_list));
		listAdapter = new NewsAlbumAdapter(this,currentColumn, listView);
		listView.setAdapter(listAdapter);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops NewsRefreshTask ticks once the activity is destroyed.
		autoScrolling = false;
		if (timer != null) {
			timer.cancel();
		}
		timerTask = null;
		timer = null;
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
	    super.onPause();	    
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {	
		
		super.onResume();
		MobclickAgent.onResume(this);
		refreshLayoutMode();
	}
	@Override
	protected void onStart() {

		super.onStart();
	}
	/**
	 * ColumnState.currentPage is passed to refreshTabs before it is cleared, so the order of these
	 * three steps matters.
	 */
	private void  releaseMedia() {
		TabManager.getInstance().refreshTabs(false, ColumnState.currentPage);
		TabManager.getInstance().removeActivities(false);
		ColumnState.currentPage = null;
	}
	/**
	 * Menu on its first press shows the columns, and held-key repeats go to default handling. Back
	 * is consumed after releaseMedia, so the default finish never runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean  rj = false;
		switch(keyCode){
			case KeyEvent.KEYCODE_MENU:
				if(event.getRepeatCount() == 0) {
					VideoHub.sendShowColumns(this);
					return true;
				}
				rj = super.onKeyDown(keyCode, event);
				break;
			case KeyEvent.KEYCODE_BACK:
				releaseMedia();
				return  true;
			default:
				rj = super.onKeyDown(keyCode, event);
				break;
		}
		return rj;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs each time the loading dialog is shown and attaches the dismiss listener again.
		switch(id) {
			case LOADING_DIALOG:
				dialog.setOnDismissListener( new NewsDismissListener(this));
				break;
		}
		super.onPrepareDialog(id, dialog);
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Creates the spinner and keeps it in loadingDialog, so helpers can reach it through
		// getLoadingDialog.
		Dialog dialog = null;
		switch (id) {
		case LOADING_DIALOG:
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setMessage(getString(R.string.fm_film_load));
			loadingDialog.setIndeterminate(true);
			dialog = loadingDialog;
			break;
		default:
			dialog =  super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * These static accessors give helper classes access to private members of a given instance.
	 */
	public static int wrapIndexFor(NewsActivity instance, int index, List items) {
		return instance.wrapIndex(index, items);
	}

	public static VideoColumn getCurrentColumn(NewsActivity instance) {
		return instance.currentColumn;
	}

	public static void selectItemFor(NewsActivity instance, int itemIndex) {
		instance.selectItem(itemIndex);
	}

	public static void setLoadingDialog(NewsActivity instance, ProgressDialog dialog) {
		instance.loadingDialog = dialog;
	}

	public static void stopLoadingFor(NewsActivity instance, VideoColumn column) {
		instance.stopLoading(column);
	}

	public static void cancelLoadTaskFor(NewsActivity instance) {
		instance.cancelLoadTask();
	}

	public static void setCurrentColumn(NewsActivity instance, VideoColumn column) {
		instance.currentColumn = column;
	}

	public static ImageButton getStyleSwitcher(NewsActivity instance) {
		return instance.styleSwitcher;
	}

	public static LinearLayoutForListView getListView(NewsActivity instance) {
		return instance.listView;
	}

	public static LinearLayout getColumnContainer(NewsActivity instance) {
		return instance.columnContainer;
	}

	public static void buildColumnListFor(NewsActivity instance) {
		instance.buildColumnList();
	}

	public static LinearLayout getChannelContainer(NewsActivity instance) {
		return instance.channelContainer;
	}

	public static void buildChannelListFor(NewsActivity instance) {
		instance.buildChannelList();
	}

	public static void releaseMediaFor(NewsActivity instance) {
		instance.releaseMedia();
	}

	public static HashMap getColumnViews(NewsActivity instance) {
		return instance.columnViews;
	}

	public static NewsAlbumAdapter getListAdapter(NewsActivity instance) {
		return instance.listAdapter;
	}

	public static Handler getHandler(NewsActivity instance) {
		return instance.handler;
	}

	public static SlowGallery getGallery(NewsActivity instance) {
		return instance.gallery;
	}

	public static void refreshLayoutModeFor(NewsActivity instance) {
		instance.refreshLayoutMode();
	}

	public static ProgressDialog getLoadingDialog(NewsActivity instance) {
		return instance.loadingDialog;
	}

	public static boolean isAutoScrolling(NewsActivity instance) {
		return instance.autoScrolling;
	}

}

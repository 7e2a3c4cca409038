/*
 * Runs a video search screen with two modes. The keywords page shows the user's local keywords in
 * a scrollable list and the hot keywords from VideoHub.recentList in a two-column table. The
 * result page shows albums from the shared hot-album search channel. startSearch resets that
 * channel, shows spinner dialog 2, switches to the result list and starts a SearchTask that
 * reports through resultHandler. Paging uses each channel's selected and index fields: a request
 * is made only while selected is false, and only while index is unset or above the item count.
 * Back first returns from results to the keywords page, and leaves through TabManager only from
 * the keywords page.
 */
package com.zalsalin.recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AlbumListAdapter3;
import unnamed.ChannelInfo;
import unnamed.ClearHistoryDialogListener;
import unnamed.DialogDismissListener;
import unnamed.DismissDialogListener;
import unnamed.KeywordAdapter;
import unnamed.KeywordClickListener;
import unnamed.ListLoadTask;
import unnamed.ProgressDismissListener;
import unnamed.SearchResultItemClickListener;
import unnamed.SearchTask;
import unnamed.TabManager;
import unnamed.VideoAlbum;
import unnamed.VideoHub;
import unnamed.VideoSearchClickListener;
import unnamed.VideoSearchHandler;
import unnamed.VideoSearchScrollListener;

public class VideoSearchActivity extends Activity implements AbsListView.OnScrollListener  {
	
	private EditText searchInput;
	private ImageButton searchButton;
	private TextView titleBar;
	private TextView oftenKeywordsTitle;
	private ImageView clearKeywordsButton;
	private ListView searchResultList;
	private ListView videoResultList;
	private AlbumListAdapter3 videoAlbumAdapter;
	private KeywordAdapter keywordAdapter;
	/**
	 * Albums shown by videoAlbumAdapter; initSearchResults fills it from the hot-album channel and
	 * resetSearch empties it.
	 */
	private ArrayList videoAlbums = new ArrayList();
	private TableLayout hotKeywordsTable;
	
	private LinearLayout keywordsLayout;
	private String keyword;
	/**
	 * Value of ChannelInfo.index meaning no bound is known yet; resetSearch writes it, and both
	 * paging methods treat it as permission to load.
	 */
	private final int unsetMarker = -1;
	private final int notLoadedMarker = -2;
	/**
	 * Replaced in initSearchResults by the user manager's list, and keywordAdapter is built on
	 * that same list object.
	 */
	public ArrayList localKeywords = new ArrayList();
	/**
	 * Passed to every SearchTask and ListLoadTask started here; the handler is constructed with
	 * this activity.
	 */
	private Handler resultHandler = new VideoSearchHandler(this);
	/**
	 * The running album search, kept so resetSearch can cancel it; null when none is running.
	 */
	private SearchTask searchTask;
	private ImageView returnButton;
	private  ProgressDialog progressDialog;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_video_search);
		
		// The layout must be set first because initViews looks up every view by id in it.
		initViews();
	}
	
	private void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Dialog 1 is an alert whose only button dismisses it through DismissDialogListener; dialog 2
	 * is the indeterminate spinner shown during a search. Other ids go to the platform, which
	 * calls this once per id and reuses the result, so progressDialog is assigned only on the
	 * first showDialog(2).
	 */
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		
		switch(id){
		case 1:
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.no_efficiency_remind)
				.setMessage(R.string.no_efficiency_hot_keyboard)
				.setNegativeButton(R.string.no_efficiency_return, new DismissDialogListener(this))
				.create();
			
			break;
		case 2:
			this.progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.relation_load));
			progressDialog.setIndeterminate(true);
			dialog = progressDialog;
			
			break;
		default:
			dialog = super.onCreateDialog(id);
			
			break;
		}
		
		return dialog;
	}
	
	/**
	 * Called on every showDialog, unlike onCreateDialog, so the spinner gets a fresh
	 * ProgressDismissListener each time it is shown.
	 */
	protected void onPrepareDialog(int id, Dialog dialog){
		
		switch(id){
		case 2:
			dialog.setOnDismissListener(new ProgressDismissListener(this));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Built and shown on each call rather than through showDialog; confirming hands off to
	 * ClearHistoryDialogListener and cancelling to DialogDismissListener.
	 */
	public void showClearHistoryDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(VideoSearchActivity.this);
		builder.setMessage("\u4f60\u786e\u8ba4\u8981\u6e05\u9664\u672c\u5730\u641c\u7d22\u8bb0\u5f55\uff1f");
		builder.setTitle("\u63d0\u793a");
		builder.setPositiveButton("\u786e\u5b9a", new ClearHistoryDialogListener(this));
		builder.setNegativeButton("\u53d6\u6d88", new DialogDismissListener(this));
		builder.create().show();
	}
		
	
	private void initViews(){
		
		titleBar = (TextView)findViewById(R.id.second_class_titlebar);
		titleBar.setText(R.string.video_search);
		
		initSearchResults();
		
		searchInput = (EditText)findViewById(R.id.search_content);
		
		returnButton = (ImageView)findViewById(R.id.return_btn);
		returnButton.setOnClickListener(clickListener);
		
		searchButton = (ImageButton)findViewById(R.id.search_btn);
		searchButton.setOnClickListener(clickListener);
		
		oftenKeywordsTitle = (TextView)findViewById(R.id.second_class_titlebar_keywords);
		if (null != oftenKeywordsTitle) {
			oftenKeywordsTitle.setText(R.string.often_search_keywords);
		}
		
		clearKeywordsButton = (ImageView)findViewById(R.id.clear_datarecord_keywords);
		clearKeywordsButton.setOnClickListener(clickListener);
		
		keywordsLayout = (LinearLayout)findViewById(R.id.keywords_linearlayout);
		
		hotKeywordsTable = (TableLayout)findViewById(R.id.hotKeywordsTableLayout);
		hotKeywordsTable.setStretchAllColumns(true);
		
		// Each entry is cast to CharSequence when it is set as cell text.
		ArrayList hot_keywords = VideoHub.recentList;
		
		Log.d("VideoSearchActivity", "hot_keywords.size: "+hot_keywords.size());
		
		ArrayList keywordViews = new ArrayList();
		
		// Rows are size/2 rounded up for two columns: 5 keywords give 5/2+1 = 3 rows, 4 give 2,
		// and 0 give none, which leaves the table empty.
		int rows;
		if (hot_keywords.size() % 2 == 0) {
			rows = hot_keywords.size() / 2;
		}else{
			rows = hot_keywords.size() / 2 + 1;
		}
		
		for(int i=0; i<rows; i++){
			TableRow aRow = new TableRow(this);
			
			for(int j=0; j<2; j++){
				TextView keywordView = new TextView(this);
				keywordView.setTextSize(16.0f);
				keywordView.setTextColor(getResources().getColorStateList(R.color.textview_color));
				
				// A cell's keyword index is i*2+j. In row 0 a missing keyword leaves the text
				// unset, while later rows set an empty string; with 5 keywords, row 2 column 1 is
				// index 5 and stays blank.
				if (i == 0) {
					if (hot_keywords.size() > j) {
						keywordView.setText((CharSequence)hot_keywords.get(j));
					}
				}else{
					if(i*2+j<hot_keywords.size()){
						keywordView.setText((CharSequence)hot_keywords.get(i*2+j));
					}else{
						keywordView.setText("");
					}
				}
				
				aRow.setHorizontalGravity(Gravity.LEFT);
				aRow.setVerticalGravity(5);
				aRow.addView(keywordView);
				// Every cell, blank ones included, is collected so each one gets a click listener
				// below.
				keywordViews.add(keywordView);
			}
			
			TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
			hotKeywordsTable.addView(aRow, layoutParams);
		}
		
		for(Iterator it = keywordViews.iterator(); it.hasNext();){
			TextView textv = (TextView)it.next();
			textv.setOnClickListener(new KeywordClickListener(this));
		}
		
	}
	
	
	/**
	 * Both lists share one SearchResultItemClickListener. searchResultList holds local keywords
	 * and scrolls through this activity's onScrollStateChanged, while videoResultList holds albums
	 * and has its own scroll listener.
	 */
	@SuppressWarnings("unused")
	private void initSearchResults(){
		
		SearchResultItemClickListener resultClickListener = new SearchResultItemClickListener(this,null);
		
		searchResultList = (ListView)findViewById(R.id.search_result);
		searchResultList.setOnScrollListener(this);
		
		localKeywords = VideoHub.userManager.getLocalKeywords();
		
		if(!localKeywords.isEmpty()){
			Log.d("VideoSearchActivity", "local_keywords.size(): "+localKeywords.size());
		}else{
			Log.d("VideoSearchActivity", "local_keywords.size() is null");
		}
		
		keywordAdapter = new KeywordAdapter(this, localKeywords);
		searchResultList.setAdapter(keywordAdapter);
		// The divider below the keyword list is shown only when there is at least one local
		// keyword.
		if (searchResultList.getAdapter().getCount() > 0) {
			View v = (View)findViewById(R.id.search_divider);
			v.setVisibility(View.VISIBLE);
		}
		
		searchResultList.setOnItemClickListener(resultClickListener);
		
		videoResultList = (ListView)findViewById(R.id.search_result_list);
		videoResultList.setOnScrollListener(new VideoSearchScrollListener(this,null));
		
		// Copies the albums the shared channel already holds, casting each one to VideoAlbum.
		if (VideoHub.getHotAlbumSearchChannel().items.size()>0) {
			
			for(int i=0; i<VideoHub.getHotAlbumSearchChannel().items.size(); i++){
				videoAlbums.add((VideoAlbum)VideoHub.getHotAlbumSearchChannel().items.get(i));
			}
		}
			
		Log.d("VideoSearchActivity", "videoalbums.size(): "+videoAlbums.size());
		
		videoAlbumAdapter = new AlbumListAdapter3(this,videoResultList,videoAlbums);
		videoResultList.setOnItemClickListener(resultClickListener);
		videoResultList.setAdapter(videoAlbumAdapter);
	}
	
	
	/**
	 * Cancels any running search and clears old results before the spinner appears. The first
	 * request passes the range string "0,8"; the paging method below builds the same two-part
	 * string from the current count and 20.
	 */
	private void startSearch(String keyword){
		resetSearch();
		
		showDialog(2);
		
		// Switches from the keywords page to the result list only if the result list is not
		// already showing.
		if(videoResultList.getVisibility() == View.INVISIBLE || videoResultList.getVisibility() == View.GONE ){
			keywordsLayout.setVisibility(View.GONE);
			videoResultList.setVisibility(View.VISIBLE);
		}
		
		// Kept because loadMoreAlbums repeats the search with this keyword for later pages.
		this.keyword = keyword;
		searchTask = new SearchTask(VideoHub.getHotAlbumSearchChannel());
		searchTask.execute(resultHandler, 0+","+8, this.keyword);
	}
	
	// request code -12: next page of the local keyword list
	private void loadMoreSearchResults(int arg1, int arg2){
		if(-12 == arg1){
			
			ChannelInfo channel = VideoHub.getHotKeywordSearchChannel();
			// selected is set before a request starts, and while it stays true, further calls here
			// request nothing.
			if(!channel.selected){
				// Loads only while index is unset or the list holds fewer items than index. With
				// index 45 and 40 keywords shown, the request is "40,20"; once 45 are shown,
				// nothing more is requested.
				if(channel.index == unsetMarker || searchResultList.getAdapter().getCount() < channel.index){
					channel.selected = true;
					new ListLoadTask(channel).execute(resultHandler,(0+searchResultList.getAdapter().getCount())+","+20);
				}
			}
		}
	}
	
	// request code -11: next page of the album search results
	private void loadMoreAlbums(int arg1, int arg2){
		if(-11 == arg1){
			
			ChannelInfo channel = VideoHub.getHotAlbumSearchChannel();
			if(!channel.selected){
				// The start is the adapter count minus getAlbumCount(): 28 rows with a
				// getAlbumCount() of 8 give the request "20,20". The request is skipped once that
				// difference reaches index.
				if(channel.index == unsetMarker || videoResultList.getAdapter().getCount()-videoAlbumAdapter.getAlbumCount() < channel.index){
					channel.selected = true;
					searchTask = new SearchTask(VideoHub.getHotAlbumSearchChannel());
					searchTask.execute(resultHandler, (0+videoResultList.getAdapter().getCount()-videoAlbumAdapter.getAlbumCount())+","+20, keyword);
				}
			}
		}
	}
	
	/**
	 * resetSearch runs in both branches, so leaving the result page cancels any search and
	 * discards its albums. TabManager refreshes the "recommend" tab and removes activities only
	 * when the result list is hidden and the keywords page is visible.
	 */
	private void handleBack(){
		resetSearch();
		if(videoResultList.getVisibility() != View.INVISIBLE && videoResultList.getVisibility() != View.GONE || keywordsLayout.getVisibility() != View.VISIBLE){
			videoResultList.setVisibility(View.GONE);
			keywordsLayout.setVisibility(View.VISIBLE);
			if (searchResultList.getAdapter().getCount() > 0) {
				View v = (View)findViewById(R.id.search_divider);
				v.setVisibility(View.VISIBLE);
			}
		}else{
			TabManager.getInstance().refreshTabs(false, "recommend");
			TabManager.getInstance().removeActivities(false);
		}
	}
	
	/**
	 * Puts the shared hot-album channel back in its start state, with no items, index at
	 * unsetMarker and selected false, so the next page request is allowed. The channel lives in
	 * VideoHub, so clearing it also empties what initSearchResults copies on the next open.
	 */
	private void resetSearch(){
		if(searchTask != null){
			searchTask.cancel(true);
			searchTask = null;
		}
		ChannelInfo channel = VideoHub.getHotAlbumSearchChannel();
		videoAlbums.clear();
		channel.items.clear();
		channel.index = unsetMarker;
		channel.selected = false;
		// The list's views are dropped and the adapter is notified so the list redraws from the
		// now empty album list.
		videoResultList.removeAllViewsInLayout();
		videoAlbumAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Hides the soft keyboard only when the search field has focus; HIDE_NOT_ALWAYS keeps it open
	 * if it was shown with SHOW_FORCED.
	 */
	private void hideKeyboard(){
		if(searchInput.isFocused()){
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * One listener serves the return, search and clear-keywords buttons. As a field initializer it
	 * exists before onCreate calls initViews.
	 */
	private View.OnClickListener clickListener = new  VideoSearchClickListener(this);

	@Override
	protected void onDestroy() {
		// Resets the shared channel on the way out, which cancels a running search and drops its
		// items.
		resetSearch();
		super.onDestroy();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		VideoHub.sendHideColumns(this);
		
		if(searchResultList.getCount()>0){
			int countInHand = view.getChildCount();
			int totalCount = view.getCount();
			int loadedCount = view.getFirstVisiblePosition()+countInHand;
			if(totalCount-loadedCount <= 6 ){
				loadMoreSearchResults(-12,totalCount);
			}
		}
	}

	/**
	 * Left empty; paging reacts only to scroll state changes.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	/**
	 * The static methods from here on give code outside this class access to its private actions
	 * and fields.
	 */
	public static void searchKeyword(VideoSearchActivity activity, String keyword){
		activity.startSearch(keyword);
	}
	
	public static void triggerBack(VideoSearchActivity activity){
		activity.handleBack();
	}
	
	public static void triggerLoadMoreAlbums(VideoSearchActivity activity, int arg1, int arg2){
		activity.loadMoreAlbums(arg1, arg2);
	}
	
	public static void triggerHideKeyboard(VideoSearchActivity activity){
		activity.hideKeyboard();
	}
	
	public static EditText getSearchInput(VideoSearchActivity activity){
		return activity.searchInput;
	}
	
	public static ListView getSearchResultList(VideoSearchActivity activity){
		return activity.searchResultList;
	}
	
	public static KeywordAdapter getKeywordAdapter(VideoSearchActivity activity){
		return activity.keywordAdapter;
	}
	
	public static Handler getResultHandler(VideoSearchActivity activity){
		return activity.resultHandler;
	}
	
	public static ArrayList getVideoAlbums(VideoSearchActivity activity){
		return activity.videoAlbums;
	}
	
	public static AlbumListAdapter3 getVideoAlbumAdapter(VideoSearchActivity activity){
		return activity.videoAlbumAdapter;
	}
	
	public static ProgressDialog getProgressDialog(VideoSearchActivity activity){
		return activity.progressDialog;
	}
	
	/**
	 * Only replaces the stored reference; the previous dialog is left as it is.
	 */
	public static void setProgressDialog(VideoSearchActivity activity, ProgressDialog pd){
		activity.progressDialog = pd;
	}
	
	public static void showToastFor(VideoSearchActivity activity, String info){
		activity.showToast(info);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause are reported to MobclickAgent after the super calls, in matching pairs.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Menu shows the columns only on the first press, not on key repeats. Back is always
		// consumed and routed to handleBack, so the default back handling is never reached from
		// here.
		if(keyCode == android.view.KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0){
			VideoHub.sendShowColumns(this); 
			return true;
		}else if( keyCode == android.view.KeyEvent.KEYCODE_BACK ){
			handleBack();
			return true;
		}
	
		return super.onKeyDown(keyCode, event);
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event){
		
		// Passes every key release to the default handling unchanged.
		return super.onKeyUp(keyCode, event);
	}
	
}

/*
 * Runs keyword searches in a background SearchTask2 and shows the results in one of two lists,
 * picked by a toggle. Each SearchTask2 gets the shared PageData from AppConfig.getSearchAd() and
 * reports back through messageHandler. search() first cancels any running task and clears that
 * page data, then asks for the first 8 results. Scrolling near the end of a list asks for 20 more.
 * The static accessors let the helper listener and handler classes, which are built with this
 * activity, reach its private fields.
 */
package com.zalsalin.movie.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.AppConfig;
import unnamed.CinemaAlbumAdapter2;
import unnamed.ColumnState;
import unnamed.FilmListAdapter;
import unnamed.PageData;
import unnamed.SearchCheckChangeListener;
import unnamed.VideoColumn;
import unnamed.VideoHub;
import unnamed.VideoSearchClickListener2;
import unnamed.VideoSearchDialogClickListener;
import unnamed.VideoSearchDismissListener;
import unnamed.VideoSearchHandler2;
import unnamed.SearchTask2;

/**
 * 搜索详情
 *
 */
public class VideoSearchActivity extends Activity implements AbsListView.OnScrollListener {
	
	Intent intent;
	private ImageView returnButton;
	private ImageButton searchButton;
	private EditText searchInput;
	/**
	 * The task now running, or null. At most one is kept, and resetSearch cancels it.
	 */
	private SearchTask2 searchTask;
	private FilmListAdapter searchAdapter;
	private ListView searchResultList;
	private CinemaAlbumAdapter2 filmAdapter;
	private ListView filmResultList;
	private ToggleButton searchTypeToggle;
	
	private TextView titleBar;
	
	private String keyword;
	

	private ProgressDialog progressDialog;
	/**
	 * Never null once initViews has run, since a default column is put in its place.
	 */
	VideoColumn currentColumn = null;
	public String columnName = null;  //当前栏目名
	public String columnType = null;  //栏目类型
	public String columnId = null;    //栏目id
	/**
	 * 处理搜索任务返回的消息
	 */
	private Handler messageHandler = new VideoSearchHandler2(this);
	
	private View.OnClickListener clickListener = new VideoSearchClickListener2(this);
	
	private void initViews() {
		intent = getIntent();
		currentColumn = (VideoColumn) (intent.getSerializableExtra("current_column"));
		titleBar = (TextView) findViewById(R.id.fm_second_class_titlebar);
		titleBar.setText(R.string.fm_video_search);
		
		searchResultList = (ListView) findViewById(R.id.fm_search_result);
		// The fallback id is the same one onCreate uses for columnId, so both paths give the same
		// column data.
		if(currentColumn == null){  //没有获取栏目信息，直接用默认数据
			currentColumn = new VideoColumn();
			currentColumn.id = "-10000";
			currentColumn.name = "其它";
			currentColumn.director = "其它";
			
		}
		searchAdapter = new FilmListAdapter(this, currentColumn.id, searchResultList, currentColumn);
		searchResultList.setAdapter(searchAdapter);
		searchResultList.setOnScrollListener(this);
		
		filmResultList = (ListView) findViewById(R.id.fm_search_result_film);
		filmAdapter = new CinemaAlbumAdapter2(this, currentColumn.id, filmResultList, currentColumn);
		filmResultList.setOnScrollListener(this);
		filmResultList.setAdapter(filmAdapter);
		
		
		searchInput = (EditText) findViewById(R.id.fm_search_content);
		
		returnButton = (ImageView) this.findViewById(R.id.fm_return_btn_second);
		returnButton.setOnClickListener(clickListener);
		
		searchButton = (ImageButton) this.findViewById(R.id.fm_search_btn);
		searchButton.setOnClickListener(clickListener);
		
		searchTypeToggle = (ToggleButton) findViewById(R.id.fm_search_type);
		searchTypeToggle.setOnCheckedChangeListener(new SearchCheckChangeListener(this));
	}
	
	/**
	 * Cancels the running task, clears the shared page data, and empties both lists. It is used
	 * before each new search and on destroy. position -1 means the total is not yet known, and
	 * selected false lets loadMore page again. The null checks cover a call made before initViews
	 * has found the lists.
	 */
	private void resetSearch() {
		if (searchTask != null) {
			searchTask.cancel(true);
			searchTask = null;
		}
		
		PageData ad = AppConfig.getSearchAd();
		ad.items.clear();
		ad.position = -1;
		ad.selected = false;
		
		if (searchResultList != null) {
			searchResultList.removeAllViewsInLayout();
			searchAdapter.notifyDataSetChanged();
		}
		if (filmResultList != null) {
			filmResultList.removeAllViewsInLayout();
			filmAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The toggle decides which list is visible, and SearchTask2 gets the same flag. Dialog 802 is
	 * shown before the task starts. The offset,count argument "0,8" asks for the first 8 results.
	 */
	public void search(String keyword) {
		if(searchTypeToggle.isChecked() == false){
			searchResultList.setVisibility(View.VISIBLE);
			filmResultList.setVisibility(View.GONE);
			
		}else{
			searchResultList.setVisibility(View.GONE);
			filmResultList.setVisibility(View.VISIBLE);
			
		}
		resetSearch();
		showDialog(802);
		
		// Saved so that loadMore sends the same keyword for later pages.
		this.keyword = keyword;

		searchTask = new SearchTask2(AppConfig.getSearchAd(), searchTypeToggle.isChecked());
		searchTask.execute(messageHandler, "0,8", keyword);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fm_recommend_video_search);
		
		initViews();
		
		// currentColumn is already non-null here, so only null or empty fields fall back to the
		// same defaults initViews uses.
		if(currentColumn != null && currentColumn.name != null){
			columnName = currentColumn.name;
		}else{
			columnName = "其它";
		}
		
		if(currentColumn != null && currentColumn.id != null && !"".equals(currentColumn.id) ){
			columnId = currentColumn.id;
		}else{
			columnId = "-10000";
		}
		
		if(currentColumn != null && currentColumn.director != null && !"".equals(currentColumn.director) ){
			columnType = currentColumn.director;
		}else{
			columnType = "其它";
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		switch (id) {
		case 800:
			d = new AlertDialog.Builder(this)
					.setTitle(R.string.fm_no_efficiency_remind)
					.setMessage(R.string.fm_no_efficiency_hot_keyboard)
					.setNegativeButton(R.string.fm_no_efficiency_return,
							new VideoSearchDialogClickListener(this)).create();
			break;
		case 802:// 显示进度条
			// Kept in the field so other classes can reach and dismiss it through
			// getProgressDialog.
			progressDialog = new ProgressDialog(this);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.fm_relation_load));
			progressDialog.setIndeterminate(true);
			d = progressDialog;
			break;
		default:
			d = super.onCreateDialog(id);
			break;
		}

		return d;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		resetSearch();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and returns true without calling super. The activity does not
			// finish on its own; ColumnState handles the navigation instead.
			ColumnState.backToRecommend(ColumnState.recommendPage);
		} else if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {

			VideoHub.sendShowColumns(this);

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;

		result = super.onKeyUp(keyCode, event);

		return result;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 802:
			// A fresh dismiss listener is set each time the progress dialog is about to be shown
			// again.
			dialog.setOnDismissListener(new VideoSearchDismissListener(
					this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll state change hides the columns, even one on an empty list.
		VideoHub.sendHideColumns(this);
		
		if (searchResultList.getCount() > 0 || filmResultList.getCount()>0) {
			int visibleCount = view.getChildCount();
			int totalCount = view.getCount();
			// Example: 8 rows visible from position 15 gives 23. With 28 items, 28 - 23 = 5, which
			// is 6 or less, so the next page is requested.
			int positionItem = visibleCount + view.getFirstVisiblePosition();
			if (totalCount - positionItem <= 6) {
				/**
				 * 加载更多
				 */
				loadMore("-11114", totalCount);
			}
		}
	}
	
	/**
	 * 加载更多
	 * 
	 * @param leixing
	 *            推荐还是搜索
	 * @param position
	 *            当前ListView内容的数量
	 */
	private void loadMore(String leixing, int position) {
		if("-11114".equals(leixing)){
			// Any status other than RUNNING, that is null, PENDING or FINISHED, lets a new page
			// start. This stops parallel requests for the same offset.
			if (searchTask == null || searchTask.getStatus() == AsyncTask.Status.FINISHED
					|| searchTask.getStatus() != AsyncTask.Status.RUNNING) {
				/**
				 * 搜索加载更多
				 */
				PageData pageData = AppConfig.getSearchAd();
				// When selected is set on the page data, no more pages are loaded.
				if (pageData.selected) {
					return;
				}
				if(searchTypeToggle.isChecked() == false){
					// position -1 means the total is still unknown. Otherwise paging goes on while
					// the list holds fewer than position items.
					if(pageData.position == -1 || searchResultList.getAdapter().getCount() < pageData.position){
						/**
						 * 可以继续加载
						 */
						searchTask = new SearchTask2(pageData, searchTypeToggle.isChecked());
						// The offset is the current adapter count, and 20 items are asked for.
						// Example: 8 shown gives "8,20".
						searchTask.execute(messageHandler, 
								new StringBuilder(String.valueOf(searchResultList.getAdapter().getCount())).append(",").append(20).toString(), 
								keyword);
					}
				}else{
					if (pageData.position == -1 || filmResultList.getAdapter().getCount() < pageData.position) {
						/**
						 * 可以继续加载
						 */
						searchTask = new SearchTask2(pageData, searchTypeToggle.isChecked());
						searchTask.execute(messageHandler, 
								new StringBuilder(String.valueOf(filmResultList.getAdapter().getCount())).append(",").append(20).toString(), 
								keyword);
					}
				}
			}
		}
	}
	
	public static EditText getSearchInput(VideoSearchActivity activity) {
		return activity.searchInput;
	}

	public static ProgressDialog getProgressDialog(VideoSearchActivity activity) {
		return activity.progressDialog;
	}

	public static void setProgressDialog(VideoSearchActivity activity,
			ProgressDialog progressDialog) {
		activity.progressDialog = progressDialog;
	}
	
	public static FilmListAdapter getSearchAdapter(VideoSearchActivity activity) {
		return activity.searchAdapter;
	}
	
	public static CinemaAlbumAdapter2 getFilmAdapter(VideoSearchActivity activity) {
		return activity.filmAdapter;
	}
	
	public static void resetSearchFor(VideoSearchActivity activity) {
		activity.resetSearch();
	}
	
	public static String getKeyword(VideoSearchActivity activity) {
		return activity.keyword;
	}
}

/*
 * Shows a ranked video list split into columns and loads its items page by page as the user
 * scrolls. initViews either finds the column data already held in AppConfig.rankPageMap and
 * rankColumnList and posts a message to the handler at once, or starts RequestTask2 with those
 * shared collections and shows progress dialog 2 meanwhile. The handler and click listeners built
 * in the constructor reach this activity's private state through the static getters and setters,
 * which is how currentColumn, rankAdapter and progressDialog are set from outside. When the scroll
 * state changes with six or fewer items left below the visible ones, loadNextPage starts an
 * AlbumListTask for the next 20 items of the current column.
 */
package com.zalsalin.movie.cinemarank;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import java.util.HashMap;

import unnamed.AlbumListAdapter2;
import unnamed.AlbumListTask;
import unnamed.AppConfig;
import unnamed.ColumnState;
import unnamed.CinemaRankHandler;
import unnamed.PageData;
import unnamed.RankDialogDismissListener;
import unnamed.RankNavClickListener;
import unnamed.RankTabClickListener;
import unnamed.RequestTask2;
import unnamed.TabManager;
import unnamed.VideoColumn;
import unnamed.VideoHub;

public class CommonVideoCinemaRankActivity extends Activity implements
		AbsListView.OnScrollListener {
	private TextView titleView;
	private ListView roomListView;

	private Intent intent;

	private AlbumListTask pageLoadTask;
	private RequestTask2 columnsLoadTask;
	/**
	 * Per-instance map handed out through getPageMap; this class itself never reads or fills it.
	 */
	private HashMap pageMap = new HashMap();
	/**
	 * Taken from the "currentpage" extra, 0 when absent, and exposed only through getCurrentPage.
	 */
	private int currentPage;

	private View.OnClickListener clickListener;
	private View.OnClickListener returnClickListener;
	private ImageView returnButton;

	private LinearLayout prevueColumns;
	private ListView prevueListView;
	private VideoColumn currentColumn;
	private AlbumListAdapter2 rankAdapter;

	private ProgressDialog progressDialog;
	private Handler handler;

	public CommonVideoCinemaRankActivity() {
		// Created in the constructor so they already exist when initViews posts to the handler or
		// attaches the listeners.
		handler = new CinemaRankHandler(this);
		clickListener = new RankTabClickListener(this);
		returnClickListener = new RankNavClickListener(this);
	}

	private void initViews() {
		intent = getIntent();
		intent.getStringExtra("rankname");
		currentPage = intent.getIntExtra("currentpage", 0);

		titleView = (TextView) findViewById(R.id.fm_second_class_titlebar);
		titleView.setText(R.string.fm_room);

		roomListView = (ListView) findViewById(R.id.fm_common_room_listview);
		returnButton = (ImageView) findViewById(R.id.fm_return_btn_second);
		// This layout may lack the return button, so it is wired only when found.
		if (returnButton != null) {
			returnButton.setOnClickListener(returnClickListener);
		}
		prevueColumns = (LinearLayout) findViewById(R.id.fm_prevue_columns);

		prevueListView = (ListView) findViewById(R.id.fm_common_prevue_listview);
		prevueListView.setOnScrollListener(this);
		// Both collections live in AppConfig as shared state, so a later visit that finds both
		// non-empty skips the request; if either is empty the request task is given both together
		// with the ranking home URL.
		if (AppConfig.rankPageMap.size() > 0 && AppConfig.rankColumnList.size() > 0) {
			handler.sendEmptyMessage(20000);
		} else {
			columnsLoadTask = new RequestTask2(AppConfig.rankPageMap,
					AppConfig.rankColumnList,
					AppConfig.getRankingHomeUrl());
			// The dialog is shown right after the task starts; onPrepareDialog attaches a dismiss
			// listener each time dialog 2 is shown.
			columnsLoadTask.execute(handler, this);
			// 2: progress dialog id
			this.showDialog(2);
		}
	}

	public static void setProgressDialog(
			CommonVideoCinemaRankActivity instance, ProgressDialog dialog) {
		instance.progressDialog = dialog;
	}

	public static void setRankAdapter(CommonVideoCinemaRankActivity instance,
			AlbumListAdapter2 adapter) {
		instance.rankAdapter = adapter;
	}

	public static void setCurrentColumn(CommonVideoCinemaRankActivity instance,
			VideoColumn column) {
		instance.currentColumn = column;
	}

	/**
	 * Cancels any running page load and clears the selected flag of the column's PageData; that
	 * entry must exist in AppConfig.rankPageMap.
	 */
	private void resetLoadState(VideoColumn column) {
		if (pageLoadTask != null) {
			pageLoadTask.cancel(true);
			pageLoadTask = null;
		}
		PageData currentPageData = (PageData) AppConfig.rankPageMap
				.get(column.id);
		// Clearing the flag lets loadNextPage start a load for this column again, since it skips
		// any column whose selected flag is set.
		currentPageData.selected = false;
	}

	public static HashMap getPageMap(CommonVideoCinemaRankActivity instance) {
		return instance.pageMap;
	}

	private void releaseResources() {
		// ColumnState.currentPage is handed to TabManager before it is reset to null, so this
		// order must be kept.
		TabManager.getInstance().refreshTabs(false, ColumnState.currentPage);
		TabManager.getInstance().removeActivities(false);
		ColumnState.currentPage = null;
	}

	public static void resetLoadStateFor(CommonVideoCinemaRankActivity instance,
			VideoColumn column) {
		instance.resetLoadState(column);
	}

	public static View.OnClickListener getClickListener(
			CommonVideoCinemaRankActivity instance) {
		return instance.clickListener;
	}

	private void loadNextPage() {
		// A new load starts only when no task exists or the last one is not running; a pending
		// task also counts as not running.
		if (pageLoadTask == null
				|| pageLoadTask.getStatus() == AsyncTask.Status.FINISHED
				|| pageLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
			// currentColumn must already be set and have an entry in AppConfig.rankPageMap, or
			// this dereference fails.
			PageData currentPageData = (PageData) AppConfig.rankPageMap.get(currentColumn.id);
			if (!currentPageData.selected) {
				// Loads when position is -1 or when the list holds fewer items than position; e.g.
				// with 40 items loaded and position 60 a request starts, while with position 40 or
				// less none does.
				if (currentPageData.position == -1
						|| this.prevueListView.getAdapter().getCount() < currentPageData.position) {
					pageLoadTask = new AlbumListTask(currentPageData,
							AppConfig.getRankingPlaylistUrl());
					// The second argument is "offset,size": the current item count and a page size
					// of 20, e.g. "40,20" after two full pages.
					pageLoadTask.execute(handler,
							prevueListView.getAdapter().getCount() + ","
									+ 20);
				}
			}
		}
	}

	public static LinearLayout getPrevueColumns(
			CommonVideoCinemaRankActivity instance) {
		return instance.prevueColumns;
	}

	public static ListView getPrevueListView(
			CommonVideoCinemaRankActivity instance) {
		return instance.prevueListView;
	}

	public static AlbumListAdapter2 getRankAdapter(
			CommonVideoCinemaRankActivity instance) {
		return instance.rankAdapter;
	}

	public static ProgressDialog getProgressDialog(
			CommonVideoCinemaRankActivity instance) {
		return instance.progressDialog;
	}

	public static Handler getHandler(CommonVideoCinemaRankActivity instance) {
		return instance.handler;
	}

	public static int getCurrentPage(CommonVideoCinemaRankActivity instance) {
		return instance.currentPage;
	}

	public static VideoColumn getCurrentColumn(
			CommonVideoCinemaRankActivity instance) {
		return instance.currentColumn;
	}

	public static void releaseResourcesOf(CommonVideoCinemaRankActivity instance) {
		instance.releaseResources();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fm_common_prevue);
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog prgsDialog;
		switch (id) {
		case 2:
			// The dialog is also kept in progressDialog so other classes can reach it through
			// getProgressDialog.
			progressDialog = new ProgressDialog(this);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(this.getString(R.string.fm_film_load));
			progressDialog.setIndeterminate(true);
			prgsDialog = progressDialog;
			break;
		default:
			prgsDialog = super.onCreateDialog(id);
			break;
		}
		return prgsDialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("TAG", "onDestroy   "+intent.getStringExtra("rankname"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs releaseResources and consumes the key, skipping default back handling; Menu,
		// only on its first press and not on auto-repeat, asks VideoHub to show the columns.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			releaseResources();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
			VideoHub.sendShowColumns(this);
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
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 2:
			// Set on every prepare because the platform builds a managed dialog once in
			// onCreateDialog and reuses it on later showDialog calls.
			dialog.setOnDismissListener(new RankDialogDismissListener(this));
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every scroll state change hides the columns first, whether or not more items are loaded.
		VideoHub.sendHideColumns(this);
		int count = view.getChildCount();
		// Items below the window = total - (first visible + visible children); e.g. 40 items,
		// first visible 30 and 5 children leave 5, which is at most 6, so the next page is
		// requested.
		if ((view.getCount() - (count + view.getFirstVisiblePosition())) <= 6) {
			loadNextPage();
		}
	}
}

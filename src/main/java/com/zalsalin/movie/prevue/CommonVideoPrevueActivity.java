/*
 * Shows the trailer columns and the album list of the selected column. initViews either reuses the
 * columns and pages cached in AppConfig.mapM and AppConfig.listL by posting message 20000 to the
 * handler, or starts RequestTask2 to fill them and shows progress dialog 1. Scrolling near the end
 * of the list calls loadNextPage, which starts an AlbumListTask for the current column's PageData.
 * The handler and click listeners are separate classes built with this activity, and they reach
 * its private state through the static getter and setter pairs.
 */
package com.zalsalin.movie.prevue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import unnamed.AlbumAdapter;
import unnamed.AlbumListTask;
import unnamed.AppConfig;
import unnamed.ColumnState;
import unnamed.PageData;
import unnamed.PrevueBackClickListener;
import unnamed.PrevueColumnClickListener;
import unnamed.PrevueDismissListener;
import unnamed.PrevueHandler;
import unnamed.RequestTask2;
import unnamed.TabManager;
import unnamed.VideoColumn;
import unnamed.VideoHub;

/**
 * Trailer screen: the trailer columns and the list of the current column, loaded once into
 * AppConfig and paged in as the list nears its end.
 */
public class CommonVideoPrevueActivity extends Activity implements
		AbsListView.OnScrollListener {
	private TextView titleView;
	private ListView roomListView;

	private Intent intent;

	private AlbumListTask pageLoadTask;
	private RequestTask2 columnsLoadTask;
	/**
	 * This class never reads or writes the map itself; other classes reach it through
	 * getColumnMap.
	 */
	private HashMap columnMap = new HashMap();
	/**
	 * The "currentpage" extra, or 0 when it is absent; other classes read it through
	 * getCurrentViewId.
	 */
	private int currentViewId;

	private View.OnClickListener columnClickListener;
	private View.OnClickListener returnClickListener;
	private ImageView returnButton;

	private LinearLayout mainContainer;
	private ListView albumListView;
	/**
	 * Must be set through setCurrentColumn before the list scrolls near its end, since
	 * loadNextPage looks up its PageData by this column's id.
	 */
	private VideoColumn currentColumn;
	private VideoColumn previousColumn;
	private AlbumAdapter albumAdapter;

	private ProgressDialog progressDialog;
	private Handler handler;

	/**
	 * The constructor builds the handler and listeners before onCreate, so initViews can attach
	 * them and post to the handler at once.
	 */
	public CommonVideoPrevueActivity() {
		handler = new PrevueHandler(this);
		columnClickListener = new PrevueColumnClickListener(this);
		returnClickListener = new PrevueBackClickListener(this);
	}

	private void initViews() {
		intent = getIntent();
		currentViewId = intent.getIntExtra("currentpage", 0);

		titleView = (TextView) findViewById(R.id.fm_second_class_titlebar);
		titleView.setText(R.string.fm_category);

		roomListView = (ListView) findViewById(R.id.fm_common_room_listview);
		returnButton = (ImageView) findViewById(R.id.fm_return_btn_second);
		// A layout without a return button is tolerated; only the back key then leads to
		// releaseResources.
		if (returnButton != null) {
			returnButton.setOnClickListener(returnClickListener);
		}
		mainContainer = (LinearLayout) findViewById(R.id.fm_prevue_columns);

		albumListView = (ListView) findViewById(R.id.fm_common_prevue_listview);
		albumListView.setOnScrollListener(this);
		// Columns and their first pages are kept in AppConfig, so a second visit builds the
		// screen from memory through message 20000.
		if (AppConfig.mapM.size() > 0 && AppConfig.listL.size() > 0) {
			handler.sendEmptyMessage(20000);
		} else {
			// The AppConfig collections themselves are handed to the task, so the size check above
			// reads the same objects on a later visit.
			columnsLoadTask = new RequestTask2(AppConfig.mapM,
					AppConfig.listL,
					AppConfig.getTrailerHomeUrl());
			columnsLoadTask.execute(handler, this);
			// 1: progress dialog id
			this.showDialog(1);
		}
	}

	/**
	 * Cancels any running page load and clears the loading flag of the column's PageData.
	 */
	private void resetLoadState(VideoColumn column) {
		// Passing true lets the running thread be interrupted. Clearing the field makes
		// loadNextPage treat the column as having no task.
		if (pageLoadTask != null) {
			pageLoadTask.cancel(true);
			pageLoadTask = null;
		}
		// The column must already have a PageData entry in AppConfig.mapM, or the next line
		// throws.
		PageData currentPageData = (PageData) AppConfig.mapM.get(column.id);
		currentPageData.selected = false;
	}

	private void releaseResources() {
		// ColumnState.currentPage is read by the tab refresh before it is nulled, so the order of
		// these three calls matters.
		TabManager.getInstance().refreshTabs(false, ColumnState.currentPage);
		TabManager.getInstance().removeActivities(false);
		ColumnState.currentPage = null;
	}

	/**
	 * Starts a new page request only when no task is running for the current column.
	 */
	private void loadNextPage() {
		// A task that has finished or been cancelled counts as idle, so at most one page request
		// from this method runs at a time.
		if (pageLoadTask == null
				|| pageLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
			PageData currentPageData = (PageData) AppConfig.mapM.get(currentColumn.id);
			if (!currentPageData.selected) {
				// A position of -1 always allows a request; otherwise loading goes on while the
				// adapter holds fewer rows than position. For example, position 45 with 40 rows
				// requests offset 40, and with 45 rows nothing is requested.
				if (currentPageData.position == -1
						|| this.albumListView.getAdapter().getCount() < currentPageData.position) {
					pageLoadTask = new AlbumListTask(currentPageData,
							AppConfig.getTrailerPlaylistUrl());
					// The argument is "offset,count": the rows already in the list and a page size
					// of 20, for example "40,20".
					pageLoadTask.execute(handler,
							albumListView.getAdapter().getCount() + ","
									+ 20);
				}
			}
		}
	}

	public static AlbumAdapter getAlbumAdapter(CommonVideoPrevueActivity instance) {
		return instance.albumAdapter;
	}

	public static void setAlbumAdapter(CommonVideoPrevueActivity instance,
			AlbumAdapter adapter) {
		instance.albumAdapter = adapter;
	}

	public static ListView getAlbumListView(CommonVideoPrevueActivity instance) {
		return instance.albumListView;
	}

	public static View.OnClickListener getColumnClickListener(
			CommonVideoPrevueActivity instance) {
		return instance.columnClickListener;
	}

	public static HashMap getColumnMap(CommonVideoPrevueActivity instance) {
		return instance.columnMap;
	}

	public static VideoColumn getCurrentColumn(CommonVideoPrevueActivity instance) {
		return instance.currentColumn;
	}

	public static void setCurrentColumn(CommonVideoPrevueActivity instance,
			VideoColumn column) {
		instance.currentColumn = column;
	}

	/**
	 * Called with the column being left on a tab switch; its page load is stopped, as the rank
	 * screen does.
	 */
	public static void setPreviousColumn(CommonVideoPrevueActivity instance,
			VideoColumn column) {
		instance.previousColumn = column;
		instance.resetLoadState(column);
	}

	public static int getCurrentViewId(CommonVideoPrevueActivity instance) {
		return instance.currentViewId;
	}

	public static Handler getHandler(CommonVideoPrevueActivity instance) {
		return instance.handler;
	}

	public static LinearLayout getMainContainer(CommonVideoPrevueActivity instance) {
		return instance.mainContainer;
	}

	public static ProgressDialog getProgressDialog(CommonVideoPrevueActivity instance) {
		return instance.progressDialog;
	}

	public static void setProgressDialog(CommonVideoPrevueActivity instance,
			ProgressDialog dialog) {
		instance.progressDialog = dialog;
	}

	public static void goBack(CommonVideoPrevueActivity instance) {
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
		case 1:
			// The dialog is kept in the field so other classes can reach it through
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the default back handling does not run; leaving
			// goes only through releaseResources.
			releaseResources();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
			// Only the first press counts; repeats sent while the key is held fall through to the
			// default handler.
			VideoHub.sendShowColumns(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			// onPrepareDialog runs on every showDialog(1), so a new PrevueDismissListener is
			// attached each time the dialog appears.
			dialog.setOnDismissListener(new PrevueDismissListener(this));
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call so the analytics session follows the
		// activity's visible time.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every change of scroll state, including the return to idle, calls sendHideColumns before
		// the end check.
		VideoHub.sendHideColumns(this);
		int count = view.getChildCount();
		// Counts the rows below the last visible one. For example, 50 rows with the first visible
		// at 40 and 5 on screen leaves 5, which is within 6, so the next page is requested.
		if ((view.getCount() - (count + view.getFirstVisiblePosition())) <= 6) {
			loadNextPage();
		}
	}
}

/*
 * Builds the cinema screen from data kept in AppConfig: a gallery of recommended films that a
 * timer advances, the area button, the column tabs and the film list of the current column.
 * onCreate wires the views, then either sends message 20020 to the handler or loads the areas
 * behind a dialog. The public getters and setters let those helper classes reach this screen's
 * views and state. Film pages are requested by loadNextPage when the scroll view nears its end,
 * one at a time, and setPreviousColumn stops the load of a column being left. onDestroy stops the
 * timer.
 */
package com.zalsalin.movie.cinema;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.view.SlowGallery;
import com.zalsalin.movie.view.ZalsalinScrollView;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AlbumInfo;
import unnamed.AlbumListTask;
import unnamed.AppConfig;
import unnamed.AreaLoadTask;
import unnamed.AreaPickerClickListener;
import unnamed.CategoryNode;
import unnamed.CinemaAlbumAdapter;
import unnamed.CinemaDismissListener;
import unnamed.CinemaGalleryAdapter;
import unnamed.CinemaItemClickListener;
import unnamed.CinemaItemClickListener2;
import unnamed.CinemaMessageHandler;
import unnamed.CinemaRefreshTask;
import unnamed.CinemaTabClickListener;
import unnamed.ColumnState;
import unnamed.NoOpTouchListener2;
import unnamed.PageData;
import unnamed.ScrollListener;
import unnamed.TabManager;
import unnamed.VideoColumn;
import unnamed.VideoHub;

/**
 * Cinema screen: a looping gallery of recommended films, the area picker, the cinema column tabs
 * and the film list of the current column, paged in as the page is scrolled.
 */
public class CommonVideoCinemaActivity extends Activity implements ScrollListener {
	/**
	 * Dialog id of the loading spinner, which is shown only when AppConfig has no cinema columns
	 * yet.
	 */
	static final int LOADING_DIALOG = 5;

	private TextView titleText;
	private ImageView returnButton;
	private TextView areaView;
	private TextView focusInfoText;
	private SlowGallery gallery;
	private CinemaGalleryAdapter galleryAdapter;
	private LinearLayout columnContainer;
	private LinearLayoutCinemaForListView videoListLayout;
	private CinemaAlbumAdapter adapter;

	private HashMap columnMap = new HashMap();
	private VideoColumn currentColumn;
	private VideoColumn previousColumn;

	private Handler handler;
	private View.OnClickListener columnClickListener;
	private ProgressDialog progressDialog;
	private AlbumListTask pageLoadTask;

	/**
	 * True from the first initColumns call until onDestroy. It stops the gallery from being filled
	 * again and a second timer from starting.
	 */
	private boolean autoScroll = false;
	/**
	 * The gallery's auto-scroll period: 10 s gives 10000 ms for both the first delay and each
	 * repeat.
	 */
	private int scrollIntervalSeconds = 10;
	private TimerTask timerTask;
	private Timer timer;

	/**
	 * The handler and tab listener are made in the constructor, so they exist before onCreate
	 * sends the first message.
	 */
	public CommonVideoCinemaActivity() {
		handler = new CinemaMessageHandler(this);
		columnClickListener = new CinemaTabClickListener(this);
	}

	/**
	 * Maps an ever-growing gallery position back into the list; an empty list gives 0.
	 */
	private int getRealIndex(int index, List items) {
		// Example: with 8 films, position 83 maps to 3. A null or empty list gives 0 instead of
		// dividing by zero.
		if (items != null && items.size() > 0) {
			return index % items.size();
		} else {
			return 0;
		}
	}

	/**
	 * Shows the name of the film at index under the gallery.
	 */
	private void onItemShown(int index) {
		// An index past the film list is ignored, so the previous name stays on screen.
		if (index < AppConfig.cinemaAlbums.size()) {
			focusInfoText.setText(((AlbumInfo) AppConfig.cinemaAlbums.get(index)).getName());
		}
	}

	/**
	 * Shows the saved area, or the first one when none was chosen yet, on the area button.
	 */
	private void showSelectedArea() {
		if (AppConfig.areaList.size() > 0) {
			int selectedArea = AppConfig.getSelectedArea(this);
			// Starts with the first area's name, then overwrites it with the area whose title
			// equals the saved number. With no match the first area stays; with several matches
			// the last one wins.
			areaView.setText(((CategoryNode) AppConfig.areaList.get(0)).imageUrl);
			for (int i = 0; i < AppConfig.areaList.size(); i++) {
				if (String.valueOf(selectedArea).equals(((CategoryNode) AppConfig.areaList.get(i)).title)) {
					areaView.setText(((CategoryNode) AppConfig.areaList.get(i)).imageUrl);
				}
			}
		}
	}

	/**
	 * Fills the gallery with the recommended films and starts its auto-scroll timer, once.
	 */
	public void initColumns() {
		if (autoScroll) {
			return;
		}
		galleryAdapter.setItems(AppConfig.cinemaAlbums);
		galleryAdapter.notifyDataSetChanged();
		// A start of size × 10 puts the gallery on a position that maps back to index 0: 8 films
		// give position 80, and 80 % 8 is 0.
		gallery.setSelection(AppConfig.cinemaAlbums.size() * 10);

		timerTask = new CinemaRefreshTask(this);
		timer = new Timer();
		// The flag is set before scheduling, so a later call returns early and no second timer
		// starts.
		autoScroll = true;
		timer.schedule(timerTask, scrollIntervalSeconds * 1000, scrollIntervalSeconds * 1000);
	}

	/**
	 * Binds the film list to the current column.
	 */
	public void loadColumnContent() {
		if (currentColumn == null) {
			return;
		}
		// The column's page data is created here if missing, so loadNextPage finds it.
		AppConfig.getOrCreateInfoIn(currentColumn.id, AppConfig.categoryMap);
		// Each call makes a new adapter and clears the old rows. An empty adapter asks for the
		// first page at once.
		adapter = new CinemaAlbumAdapter(this, currentColumn, videoListLayout);
		videoListLayout.removeAllViews();
		videoListLayout.setAdapter(adapter);
		if (adapter.getCount() == 0) {
			loadNextPage();
		}
	}

	/**
	 * Requests the next page of the current column from the cinema playlist, one request at a
	 * time, until the known total is reached.
	 */
	private void loadNextPage() {
		// Only a running task blocks a new request; a finished or cancelled one does not.
		if (pageLoadTask != null && pageLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		PageData pd = AppConfig.getOrCreateInfoIn(currentColumn.id, AppConfig.categoryMap);
		if (!pd.selected) {
			// Equal adapter and child counts mean every loaded film is already laid out, and a
			// position of -1 means the total is unknown. Example: with 20 films shown and a
			// position of 45, the request is "20,20".
			if (adapter.getCount() == videoListLayout.getChildCount()
					&& (pd.position == -1 || adapter.getCount() < pd.position)) {
				pageLoadTask = new AlbumListTask(pd, AppConfig.getCinemaPlaylistUrl());
				pageLoadTask.execute(handler, adapter.getCount() + "," + 20);
			}
		}
	}

	private void releaseResources() {
		// ColumnState.currentPage is read before it is cleared, so the tabs refresh for the page
		// being left.
		TabManager.getInstance().refreshTabs(false, ColumnState.currentPage);
		TabManager.getInstance().removeActivities(false);
		ColumnState.currentPage = null;
	}

	@Override
	public void onScroll(ZalsalinScrollView s, int x, int y, int oldx, int oldy) {
		// Columns are hidden on every scroll step, even before the film list exists.
		VideoHub.sendHideColumns(this);
		if (adapter == null) {
			return;
		}
		// At least two rows are needed, and the first row's height is the yardstick. With rows 100
		// px high, a load starts once less than 1200 px of scrolling is left.
		if (videoListLayout.getChildCount() > 1
				&& s.getScrollRange() - s.getScrollY() < videoListLayout.getChildAt(0).getHeight() * 12) {
			loadNextPage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_cinema);

		titleText = (TextView) findViewById(R.id.fm_second_class_titlebar);
		titleText.setText(R.string.fm_rank);
		returnButton = (ImageView) findViewById(R.id.fm_return_btn_second);
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				releaseResources();
			}
		});
		areaView = (TextView) findViewById(R.id.fm_select_area);
		areaView.setOnClickListener(new AreaPickerClickListener(this));
		showSelectedArea();
		focusInfoText = (TextView) findViewById(R.id.fm_image_focus_info);

		gallery = (SlowGallery) findViewById(R.id.fm_gallery);
		galleryAdapter = new CinemaGalleryAdapter(this, this, gallery);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemClickListener(new CinemaItemClickListener2(this));

		((ZalsalinScrollView) findViewById(R.id.fm_cinema_ScrollView)).setListener(this);
		columnContainer = (LinearLayout) findViewById(R.id.fm_cinema_columns);
		videoListLayout = (LinearLayoutCinemaForListView) findViewById(R.id.fm_cinema_list);
		videoListLayout.setClickListener(new CinemaItemClickListener(this));
		videoListLayout.setOnTouchListener(new NoOpTouchListener2(this));

		// The cinema columns, their first pages and the gallery films are kept in AppConfig, so
		// a second visit builds the screen from memory through message 20020.
		if (AppConfig.listN.size() > 0) {
			handler.sendEmptyMessage(20020);
		} else {
			showDialog(LOADING_DIALOG);
			new AreaLoadTask().execute(handler);
		}
	}

	@Override
	protected void onDestroy() {
		// autoScroll is cleared and the timer cancelled, so no further gallery advances are
		// scheduled.
		autoScroll = false;
		if (timer != null) {
			timer.cancel();
		}
		timerTask = null;
		timer = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through the same releaseResources path as the return button.
			releaseResources();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			VideoHub.sendShowColumns(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case LOADING_DIALOG:
			// The dialog is kept in progressDialog, which getProgressDialog and setProgressDialog
			// expose.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.fm_film_load));
			progressDialog.setIndeterminate(true);
			dialog = progressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case LOADING_DIALOG:
			// A dismiss listener is attached on every showing, since onPrepareDialog runs each
			// time the dialog is shown.
			dialog.setOnDismissListener(new CinemaDismissListener(this));
			break;
		}
		super.onPrepareDialog(id, dialog);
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
	}

	public CinemaAlbumAdapter getAdapter() {
		return adapter;
	}

	public View.OnClickListener getColumnClickListener() {
		return columnClickListener;
	}

	public LinearLayout getColumnContainer() {
		return columnContainer;
	}

	public HashMap getColumnMap() {
		return columnMap;
	}

	public VideoColumn getCurrentColumn() {
		return currentColumn;
	}

	public void setCurrentColumn(VideoColumn column) {
		currentColumn = column;
	}

	public SlowGallery getGallery() {
		return gallery;
	}

	public Handler getHandler() {
		return handler;
	}

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public void setProgressDialog(ProgressDialog dialog) {
		progressDialog = dialog;
	}

	public LinearLayoutCinemaForListView getVideoListLayout() {
		return videoListLayout;
	}

	public boolean isAutoScroll() {
		return autoScroll;
	}

	/**
	 * Public form of getRealIndex, using the same modulo mapping.
	 */
	public int getRealPosition(int position, ArrayList items) {
		return getRealIndex(position, items);
	}

	public static TextView getAreaView(CommonVideoCinemaActivity instance) {
		return instance.areaView;
	}

	public static HashMap getColumnMap(CommonVideoCinemaActivity instance) {
		return instance.columnMap;
	}

	public static VideoColumn getCurrentColumn(CommonVideoCinemaActivity instance) {
		return instance.currentColumn;
	}

	public static void setCurrentColumn(CommonVideoCinemaActivity instance, VideoColumn column) {
		instance.currentColumn = column;
	}

	/**
	 * Called with the column being left on a tab switch; its page load is stopped.
	 */
	public static void setPreviousColumn(CommonVideoCinemaActivity instance, VideoColumn column) {
		// The running load is cancelled, and the left column's selected flag is cleared so that
		// column can load again when it is shown later.
		instance.previousColumn = column;
		if (instance.pageLoadTask != null) {
			instance.pageLoadTask.cancel(true);
			instance.pageLoadTask = null;
		}
		AppConfig.getOrCreateInfoIn(column.id, AppConfig.categoryMap).selected = false;
	}

	public static Handler getMessageHandler(CommonVideoCinemaActivity instance) {
		return instance.handler;
	}

	public static int getRealIndex(CommonVideoCinemaActivity instance, int index, List items) {
		return instance.getRealIndex(index, items);
	}

	public static void onItemShown(CommonVideoCinemaActivity instance, int index) {
		instance.onItemShown(index);
	}
}

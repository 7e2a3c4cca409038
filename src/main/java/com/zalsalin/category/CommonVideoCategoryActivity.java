/*
 * Shows a paged album list for either a fixed channel or a catalogue column, chosen by whether the
 * intent carries "currentColumn". initViews reads the intent and looks the channel up in VideoHub.
 * It then builds the tab header, shows the loading dialog and asks for the first page. Later pages
 * come from loadMoreAlbums, started when scrolling stops near the end, and the pageInfo.selected
 * flag keeps it to one request at a time. onDestroy resets the shared channel so the next list
 * starts from empty.
 */
package com.zalsalin.category;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.AlbumListAdapter;
import unnamed.ChannelInfo;
import unnamed.ChannelItem;
import unnamed.CommonVideoCategoryClickListener;
import unnamed.CommonVideoCategoryHandler;
import unnamed.CommonVideoDismissListener;
import unnamed.DynamicCategoryClickListener;
import unnamed.PlaybackState;
import unnamed.RequestTask;
import unnamed.TabManager;
import unnamed.VideoHub;

/**
 * Album list of one category: a fixed channel (hot, originality, joke, sports, fun) or a catalogue
 * column. The header holds the fixed tabs and, for a column, the tabs of its sibling columns. More
 * albums are paged in as the list nears its end.
 */
public class CommonVideoCategoryActivity extends Activity implements AbsListView.OnScrollListener {

	/**
	 * View ids of the five fixed tabs. Each gets the shared click listener, and the one matching
	 * currentpage is highlighted.
	 */
	private static final int[] fixedTabIds = {R.id.category_hot_point_tv, R.id.category_originality_tv,
			R.id.category_joke_tv, R.id.category_sports_tv, R.id.category_fun_tv};

	private TextView titleBar;
	private ImageView returnButton;
	private LinearLayout columnContainer;
	private ListView albumListView;
	private AlbumListAdapter albumAdapter;

	private Intent intent;
	private ChannelInfo pageInfo;
	private ChannelItem currentColumn;
	/**
	 * Maps a column id (Integer) to its sibling ChannelItem; only initColumns fills it, so it
	 * stays empty on a fixed-channel page.
	 */
	private HashMap columnMap = new HashMap();
	/**
	 * View id of the highlighted tab: a fixed tab's resource id or a column's numeric id.
	 */
	private int selectedTabId;

	private RequestTask loadTask;
	private ProgressDialog progressDialog;
	/**
	 * The handler is built with the field, so it exists before initViews hands it to the first
	 * request.
	 */
	private Handler handler = new CommonVideoCategoryHandler(this);

	private View.OnClickListener clickListener = new CommonVideoCategoryClickListener(this);
	private View.OnClickListener columnClickListener = new DynamicCategoryClickListener(this);

	private void initViews() {
		intent = getIntent();

		titleBar = (TextView) findViewById(R.id.second_class_titlebar);
		titleBar.setText(intent.getStringExtra("categoryname"));
		returnButton = (ImageView) findViewById(R.id.return_btn);
		returnButton.setOnClickListener(clickListener);
		for (int i = 0; i < fixedTabIds.length; i++) {
			findViewById(fixedTabIds[i]).setOnClickListener(clickListener);
		}

		// "currentpage" is the tab's view id: an int for the fixed tabs, the column id as a String
		// for a column.
		selectedTabId = Integer.parseInt(intent.getExtras().get("currentpage").toString());
		currentColumn = (ChannelItem) intent.getSerializableExtra("currentColumn");

		// The list's channel key goes with the albums to the detail page, which looks the channel
		// up again: a column's custom channel key, or a fixed channel's number.
		String channelKey;
		columnContainer = (LinearLayout) findViewById(R.id.category_columns);
		if (currentColumn != null) {
			// A column page reads its list from a custom channel keyed by dynamicchannelid.
			// initColumns walks currentColumn.parent, so the column must carry its parent.
			pageInfo = VideoHub.getCustomChannel(intent.getStringExtra("dynamicchannelid"));
			channelKey = pageInfo.url;
			initColumns();
		} else {
			// A fixed page falls back to channel 2 when the intent has no channelid, and the
			// channel's count field serves as its key.
			pageInfo = VideoHub.getChannel(intent.getIntExtra("channelid", 2));
			channelKey = String.valueOf(pageInfo.count);
		}
		// For a column the id belongs to a tab made in initColumns, so this lookup must follow it.
		// findViewById gives null when no tab has that id, and instanceof then skips the
		// highlight.
		View selectedTab = findViewById(selectedTabId);
		if (selectedTab instanceof TextView) {
			((TextView) selectedTab).setTextColor(Color.rgb(255, 206, 0));
		}

		albumListView = (ListView) findViewById(R.id.category_album_list);
		// The adapter shares pageInfo.items, the same list onDestroy clears.
		albumAdapter = new AlbumListAdapter(this, albumListView, pageInfo.items,
				intent.getStringExtra("lastpage"), channelKey);
		albumListView.setAdapter(albumAdapter);
		albumListView.setOnScrollListener(this);

		// Dialog 1 is built once by onCreateDialog, and it gets its dismiss listener in
		// onPrepareDialog each time it is shown.
		showDialog(1);
		loadMoreAlbums();
	}

	/**
	 * One tab per sibling of the current column; a tab's view id is its column id.
	 */
	private void initColumns() {
		for (int i = 0; i < currentColumn.parent.children.size(); i++) {
			ChannelItem item = (ChannelItem) currentColumn.parent.children.get(i);
			// Titles must parse as ints, or NumberFormatException is thrown. The same number is
			// both the map key and the view id, so a tapped tab's id finds its column.
			columnMap.put(Integer.parseInt(item.title), item);
			TextView tabView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tabView.setId(Integer.parseInt(item.title));
			tabView.setText(item.imageUrl);
			tabView.setTextSize(18.0F);
			tabView.setTextColor(Color.WHITE);
			tabView.setPadding(20, 0, 20, 0);
			tabView.setOnClickListener(columnClickListener);
			columnContainer.addView(tabView, params);
		}
	}

	/**
	 * Asks for the next 20 albums while no load is running and the server's total (index) is not
	 * reached; charge items are not counted in the server's paging.
	 */
	private void loadMoreAlbums() {
		// selected acts as the in-flight flag. It is set before the request starts, so further
		// scroll stops do not start a second one. An index of -1 means the total is not known yet.
		if (!pageInfo.selected) {
			// Example: 25 rows, of which countAlbumEntries counts 5, give loaded = 20. The request
			// is then "20,20", and with an index of 20 no request is made.
			int loaded = albumAdapter.getCount() - albumAdapter.countAlbumEntries();
			if (pageInfo.index == -1 || loaded < pageInfo.index) {
				pageInfo.selected = true;
				loadTask = new RequestTask(pageInfo);
				loadTask.execute(handler, loaded + "," + 20);
			}
		}
	}

	private void goBack() {
		// Tabs are refreshed for the page named by PlaybackState.backTag, which the opening screen
		// set, and only then are the activities removed.
		TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
		TabManager.getInstance().removeActivities(false);
	}

	private void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * These static accessors let the handler and listener classes read and change this activity's
	 * private state.
	 */
	public static ChannelInfo getPageInfo(CommonVideoCategoryActivity activity) {
		return activity.pageInfo;
	}

	public static void showToast(CommonVideoCategoryActivity activity, int resId) {
		activity.showToast(resId);
	}

	public static BaseAdapter getAdapter(CommonVideoCategoryActivity activity) {
		return activity.albumAdapter;
	}

	public static ProgressDialog getProgressDialog(CommonVideoCategoryActivity activity) {
		return activity.progressDialog;
	}

	public static void setProgressDialog(CommonVideoCategoryActivity activity, ProgressDialog dialog) {
		activity.progressDialog = dialog;
	}

	public static Handler getHandler(CommonVideoCategoryActivity activity) {
		return activity.handler;
	}

	public static int getSelectedTabId(CommonVideoCategoryActivity activity) {
		return activity.selectedTabId;
	}

	public static void goBack(CommonVideoCategoryActivity activity) {
		activity.goBack();
	}

	public static ChannelItem getCurrentColumn(CommonVideoCategoryActivity activity) {
		return activity.currentColumn;
	}

	public static Map getColumnMap(CommonVideoCategoryActivity activity) {
		return activity.columnMap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_video_category);

		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1:
			// Id 1 is the only dialog built here. It is kept in progressDialog, which
			// getProgressDialog and setProgressDialog expose.
			progressDialog = new ProgressDialog(this);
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

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			// onPrepareDialog runs on every showDialog, so each showing gets a new dismiss
			// listener.
			dialog.setOnDismissListener(new CommonVideoDismissListener(this));
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * The channel is shared through VideoHub, so it is reset for the next list that shows it.
	 */
	@Override
	protected void onDestroy() {
		// A running request is cancelled first, before the shared channel is cleared below.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		pageInfo.items.clear();
		// An index of -1 and selected false return the channel to the unknown-total, idle state
		// that loadMoreAlbums starts from.
		pageInfo.index = -1;
		pageInfo.selected = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and goes through the tab manager instead of finishing the activity.
			goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			VideoHub.sendShowColumns(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Loading follows scroll state changes, not each scroll step.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every scroll state change hides the columns, even when no load follows.
		VideoHub.sendHideColumns(this);
		// Loads more once 6 or fewer items remain below the visible ones.
		if (view.getCount() - (view.getFirstVisiblePosition() + view.getChildCount()) <= 6) {
			// Example: with 40 rows, the first visible row at 30 and 5 rows on screen, 5 remain,
			// so the next page is requested.
			loadMoreAlbums();
		}
	}
}

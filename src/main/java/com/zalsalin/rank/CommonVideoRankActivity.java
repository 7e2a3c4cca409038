/*
 * Shows a ranked album list from a ChannelInfo taken from VideoHub: a custom channel when a column
 * was passed in, otherwise a fixed channel by number. initViews builds the header tabs, highlights
 * the tab whose view id is currentPageId, binds an AlbumListAdapter over the channel's items,
 * shows dialog 1 and requests the first page. Later pages come from loadMoreAlbums as scrolling
 * nears the end. Results go to CommonVideoRankHandler and taps to two listener classes, which use
 * the static accessors; onDestroy cancels the task and resets the shared channel.
 */
package com.zalsalin.rank;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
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
import unnamed.CommonVideoRankClickListener;
import unnamed.CommonVideoRankDismissListener;
import unnamed.CommonVideoRankHandler;
import unnamed.PlaybackState;
import unnamed.RankItemClickListener;
import unnamed.RequestTask;
import unnamed.TabManager;
import unnamed.VideoHub;

/**
 * Ranked album list: a fixed rank (most played, hot topic, most collected) or a catalogue rank
 * column. The header holds the fixed tabs and, for a column, the tabs of its sibling columns. More
 * albums are paged in as the list nears its end.
 */
public class CommonVideoRankActivity extends Activity implements AbsListView.OnScrollListener {

	/**
	 * The fixed tabs share clickListener with the return button.
	 */
	private static final int[] fixedTabIds = {R.id.rank_most_play_tv, R.id.rank_hot_topic_tv,
			R.id.rank_most_collection_tv};

	private TextView titleBar;
	private ImageView returnButton;
	private LinearLayout columnContainer;
	private ListView albumListView;
	private AlbumListAdapter rankAdapter;

	private Intent intent;
	private ChannelInfo rankResult;
	private ChannelItem currentColumn;
	/**
	 * Sibling columns keyed by their integer id; other classes read them through getColumnItems.
	 */
	private HashMap columnItems = new HashMap();
	private int currentPageId;

	/**
	 * The one outstanding page request. onDestroy cancels it, and other classes replace it through
	 * setPendingTask.
	 */
	private AsyncTask pendingTask;
	private ProgressDialog progressDialog;
	private Handler resultHandler = new CommonVideoRankHandler(this);

	private View.OnClickListener clickListener = new CommonVideoRankClickListener(this);
	private View.OnClickListener columnClickListener = new RankItemClickListener(this);

	private void initViews() {
		intent = getIntent();

		titleBar = (TextView) findViewById(R.id.second_class_titlebar);
		titleBar.setText(intent.getStringExtra("rankname"));
		returnButton = (ImageView) findViewById(R.id.return_btn);
		returnButton.setOnClickListener(clickListener);
		for (int i = 0; i < fixedTabIds.length; i++) {
			findViewById(fixedTabIds[i]).setOnClickListener(clickListener);
		}

		// "currentpage" is the tab's view id: an int for the fixed tabs, the column id as a String
		// for a column.
		currentPageId = Integer.parseInt(intent.getExtras().get("currentpage").toString());
		// This is null for the fixed ranks, which is how the rest of initViews tells the two kinds
		// apart.
		currentColumn = (ChannelItem) intent.getSerializableExtra("currentColumn");

		// The list's channel key goes with the albums to the detail page, which looks the channel
		// up again: a column's custom channel key, or a fixed channel's number.
		String channelKey;
		columnContainer = (LinearLayout) findViewById(R.id.rank_columns);
		if (currentColumn != null) {
			rankResult = VideoHub.getCustomChannel(intent.getStringExtra("dynamicchannelid"));
			channelKey = rankResult.url;
			initColumns();
		} else {
			rankResult = VideoHub.getChannel(intent.getIntExtra("channelid", 7));
			channelKey = String.valueOf(rankResult.count);
		}
		// findViewById searches the whole layout, so this finds either a fixed tab or a column
		// tab; initColumns must run first for a column tab to exist.
		View selectedTab = findViewById(currentPageId);
		// An unmatched id gives null, and instanceof is then false, so no tab is highlighted.
		if (selectedTab instanceof TextView) {
			((TextView) selectedTab).setTextColor(Color.rgb(255, 206, 0));
		}

		albumListView = (ListView) findViewById(R.id.rank_album_list);
		rankAdapter = new AlbumListAdapter(this, albumListView, rankResult.items,
				intent.getStringExtra("lastpage"), channelKey);
		albumListView.setAdapter(rankAdapter);
		albumListView.setOnScrollListener(this);

		// The dialog is shown before the first request starts.
		showDialog(1);
		loadMoreAlbums();
	}

	/**
	 * One tab per sibling of the current column; a tab's view id is its column id.
	 */
	private void initColumns() {
		// Tabs follow the order of the parent's children list, and the current column is one of
		// them.
		for (int i = 0; i < currentColumn.parent.children.size(); i++) {
			ChannelItem item = (ChannelItem) currentColumn.parent.children.get(i);
			// item.title must parse as an int, or this throws NumberFormatException.
			columnItems.put(Integer.parseInt(item.title), item);
			TextView tabView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The same number becomes the view id. It matches the "currentpage" value Rank sends
			// when the column is opened, so the highlight step in initViews finds this tab.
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
		// selected is set below before the task starts, so later scroll events start no second
		// request until it is cleared.
		if (!rankResult.selected) {
			// For example, getCount 45 and countAlbumEntries 5 give 40 loaded. With index 60 the
			// request is "40,20"; with index 40 nothing is requested.
			int loaded = rankAdapter.getCount() - rankAdapter.countAlbumEntries();
			if (rankResult.index == -1 || loaded < rankResult.index) {
				rankResult.selected = true;
				pendingTask = new RequestTask(rankResult);
				pendingTask.execute(resultHandler, loaded + "," + 20);
			}
		}
	}

	private void goBack() {
		// PlaybackState.backTag names the tab to return to; Rank sets it to "rank" before it opens
		// a column.
		TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
		TabManager.getInstance().removeActivities(false);
	}

	private void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public static ChannelInfo getRankResult(CommonVideoRankActivity activity) {
		return activity.rankResult;
	}

	public static void showToast(CommonVideoRankActivity activity, int resId) {
		activity.showToast(resId);
	}

	public static BaseAdapter getRankAdapter(CommonVideoRankActivity activity) {
		return activity.rankAdapter;
	}

	public static ProgressDialog getProgressDialog(CommonVideoRankActivity activity) {
		return activity.progressDialog;
	}

	public static Handler getResultHandler(CommonVideoRankActivity activity) {
		return activity.resultHandler;
	}

	public static int getCurrentPageId(CommonVideoRankActivity activity) {
		return activity.currentPageId;
	}

	public static AsyncTask getPendingTask(CommonVideoRankActivity activity) {
		return activity.pendingTask;
	}

	public static void setPendingTask(CommonVideoRankActivity activity, AsyncTask task) {
		activity.pendingTask = task;
	}

	public static void goBack(CommonVideoRankActivity activity) {
		activity.goBack();
	}

	public static ChannelItem getCurrentColumn(CommonVideoRankActivity activity) {
		return activity.currentColumn;
	}

	public static Map getColumnItems(CommonVideoRankActivity activity) {
		return activity.columnItems;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_video_rank);

		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1:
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
			dialog.setOnDismissListener(new CommonVideoRankDismissListener(this));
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
		// The task is cancelled first because a cancelled AsyncTask does not deliver its result,
		// so nothing refills items after the clear below.
		if (pendingTask != null) {
			pendingTask.cancel(true);
			pendingTask = null;
		}
		rankResult.items.clear();
		// With index -1 and selected false, the next screen's loadMoreAlbums requests again from
		// offset 0.
		rankResult.index = -1;
		rankResult.selected = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the default back handling does not run.
			goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			// Only the first press counts; key repeats fall through to the default handler.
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

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every change of scroll state calls sendHideColumns, whether or not more albums are
		// loaded.
		VideoHub.sendHideColumns(this);
		// Loads more once 6 or fewer items remain below the visible ones.
		if (view.getCount() - (view.getFirstVisiblePosition() + view.getChildCount()) <= 6) {
			loadMoreAlbums();
		}
	}
}

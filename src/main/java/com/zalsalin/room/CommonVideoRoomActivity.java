/*
 * Shows either the user's favourites or play record in one list, chosen by the "channelid" extra.
 * onCreate reads the extras first because initViews marks the tab for selectedViewId as selected.
 * loadItems then refills the shared ChannelInfo from VideoHub.userManager and binds a new
 * AlbumListAdapter. All tabs and buttons share VideoRoomClickListener, which reaches this
 * activity's state through the static accessors.
 */
package com.zalsalin.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.AlbumListAdapter;
import unnamed.ChannelInfo;
import unnamed.PlaybackState;
import unnamed.TabManager;
import unnamed.VideoHub;
import unnamed.VideoRoomClickListener;

/**
 * 我的收藏、播放记录页面。channelid -13 为收藏，-14 为播放记录。
 */
public class CommonVideoRoomActivity extends Activity {
	private View.OnClickListener clickListener = new VideoRoomClickListener(this);

	private TextView titleBar;			// 标题栏
	private ImageView backButton;		// 返回按钮
	private TextView collectionTab;		// 我的收藏
	private TextView playRecordTab;		// 播放记录
	private TextView myDownloadTab;		// 我的下载
	private View clearButton;			// 清空记录
	private ListView listView;			// 视频列表

	/**
	 * Replaced on every loadItems call; other classes read it through getListAdapter.
	 */
	private BaseAdapter listAdapter;
	private ChannelInfo currentChannel;
	/**
	 * A view id in this layout, which defaults to the collection tab.
	 */
	private int selectedViewId;
	private String lastPage;

	public static int getSelectedViewId(CommonVideoRoomActivity activity) {
		return activity.selectedViewId;
	}

	public static void goBack(CommonVideoRoomActivity activity) {
		activity.leavePage();
	}

	public static ChannelInfo getCurrentChannel(CommonVideoRoomActivity activity) {
		return activity.currentChannel;
	}

	public static BaseAdapter getListAdapter(CommonVideoRoomActivity activity) {
		return activity.listAdapter;
	}

	public static ViewGroup getItemLayout(CommonVideoRoomActivity activity) {
		return activity.listView;
	}

	private void leavePage() {
		TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
		TabManager.getInstance().removeActivities(false);
	}

	private void initViews() {
		titleBar = (TextView) findViewById(R.id.second_class_titlebar);
		titleBar.setText(getIntent().getStringExtra("roomname"));

		backButton = (ImageView) findViewById(R.id.return_btn);
		backButton.setOnClickListener(clickListener);

		collectionTab = (TextView) findViewById(R.id.room_collection_tv);
		collectionTab.setOnClickListener(clickListener);

		playRecordTab = (TextView) findViewById(R.id.room_play_record_tv);
		playRecordTab.setOnClickListener(clickListener);

		myDownloadTab = (TextView) findViewById(R.id.room_my_download_tv);
		myDownloadTab.setOnClickListener(clickListener);

		// 当前页面的标签显示为选中
		findViewById(selectedViewId).setSelected(true);

		clearButton = findViewById(R.id.clear_datarecord);
		clearButton.setOnClickListener(clickListener);

		listView = (ListView) findViewById(R.id.common_video_room_listview);
	}

	// 从本地数据库读取收藏或播放记录
	private void loadItems() {
		// The items list belongs to the ChannelInfo shared through VideoHub, so it is cleared
		// first to keep a repeat call from appending the same rows twice.
		currentChannel.items.clear();
		// Any channel number other than -13 or -14 leaves the list empty.
		if (currentChannel.count == -13) {
			// "0,20" asks for offset 0 and count 20, the same form the paged lists use; the last
			// argument differs for each table.
			currentChannel.items.addAll(VideoHub.userManager.queryVideoItems("favourite", "_id", "0,20", "f"));
		} else if (currentChannel.count == -14) {
			currentChannel.items.addAll(VideoHub.userManager.queryVideoItems("play_record", "_id", "0,20", "p"));
		}
		// As for the fixed ranks, the channel number serves as the channel key.
		listAdapter = new AlbumListAdapter(this, listView, currentChannel.items, lastPage, String.valueOf(currentChannel.count));
		listView.setAdapter(listAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_video_room);

		Intent intent = getIntent();
		// Read before initViews, which marks this id's tab as selected.
		selectedViewId = intent.getIntExtra("currentpage", R.id.room_collection_tv);
		lastPage = intent.getStringExtra("lastpage");
		// When the extra is absent, channel -13 is used, which is the favourites.
		currentChannel = VideoHub.getChannel(intent.getIntExtra("channelid", -13));
		initViews();
		loadItems();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// Returning true consumes the key; leaving goes through TabManager with the tag in
			// PlaybackState.backTag.
			leavePage();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0){
			VideoHub.sendShowColumns(this);
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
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
}

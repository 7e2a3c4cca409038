/*
 * Home screen of the rank tab. The three fixed entries share RankClickListener. The column list is
 * a RankColumnAdapter over the children of the "rankcolumn" extra, and a tap adds and selects a
 * CommonVideoRankActivity tab for that column through TabManager. The back key sends a broadcast
 * and does not finish the activity.
 */
package com.zalsalin.rank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.util.UserOperationLogUtils;
import com.mobclick.android.MobclickAgent;

import unnamed.ChannelItem;
import unnamed.PlaybackState;
import unnamed.RankClickListener;
import unnamed.RankColumnAdapter;
import unnamed.TabManager;
import unnamed.VideoHub;

/**
 * Rank tab: the three fixed rank lists (most played, hot topic, most collected) and the rank
 * columns of the catalogue; each opens its list in CommonVideoRankActivity.
 */
public class Rank extends Activity implements AdapterView.OnItemClickListener {

	private TextView titleBar;
	private RelativeLayout mostPlayLayout;
	private RelativeLayout hotTopicLayout;
	private RelativeLayout mostCollectionLayout;
	private ListView columnListView;
	private RankColumnAdapter columnAdapter;
	private ChannelItem rankColumn;

	/**
	 * One listener serves all three fixed entries.
	 */
	private View.OnClickListener clickListener = new RankClickListener(this, null);

	private void initViews() {
		titleBar = (TextView) findViewById(R.id.first_class_titlebar);
		titleBar.setText(R.string.rank);

		mostPlayLayout = (RelativeLayout) findViewById(R.id.rank_most_play_rl);
		mostPlayLayout.setOnClickListener(clickListener);
		hotTopicLayout = (RelativeLayout) findViewById(R.id.rank_hot_topic_rl);
		hotTopicLayout.setOnClickListener(clickListener);
		mostCollectionLayout = (RelativeLayout) findViewById(R.id.rank_most_collection_rl);
		mostCollectionLayout.setOnClickListener(clickListener);

		// The extra must be present, since the adapter below reads its children.
		rankColumn = (ChannelItem) getIntent().getSerializableExtra("rankcolumn");

		columnListView = (ListView) findViewById(R.id.rank_column_list);
		columnAdapter = new RankColumnAdapter(this, rankColumn.children, columnListView);
		columnListView.setAdapter(columnAdapter);
		columnListView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank);

		initViews();
	}

	/**
	 * Opens the tapped rank column's list under a tab keyed by the column id, with the rank tab as
	 * the page to return to.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the adapter by position, not from the tapped view.
		ChannelItem item = (ChannelItem) columnAdapter.getItem(position);
		UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "03", item.imageUrl, "", "101", item.title, item.link, "");
		UserOperationLogUtils.recordEvent(this, item.title);

		Intent intent = new Intent();
		intent.putExtra("rankname", item.imageUrl);
		// item.title, the column id, fills lastpage, currentpage and dynamicchannelid.
		// CommonVideoRankActivity parses currentpage as an int and looks up the custom channel by
		// dynamicchannelid.
		intent.putExtra("lastpage", item.title);
		intent.putExtra("currentpage", item.title);
		intent.putExtra("dynamicchannelid", item.title);
		// The receiver reads this item's parent.children to build the sibling tabs.
		intent.putExtra("currentColumn", item);
		// The tab is tagged with the column id, so selectTab with the same id on the next line
		// shows it.
		TabManager.getInstance().addTab(intent, CommonVideoRankActivity.class, item.title, R.string.rank);
		TabManager.getInstance().selectTab(item.title);
		// The column screen's back handling reads this tag to return to the rank tab.
		PlaybackState.backTag = "rank";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The broadcast replaces the default back handling, and returning true keeps the
			// activity from finishing.
			Intent intent = new Intent("com.zalsalin.returnrecommend");
			sendBroadcast(intent);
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
}

/*
 * Lists the child columns of one catalogue channel item and, on a tap, logs the choice and opens
 * that column's album list as a new tab. The channel item arrives in the intent, and its children
 * feed the adapter, so the intent must carry it before onCreate. Back and Menu are handled here
 * instead of by the default activity behaviour.
 */
package com.zalsalin.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.util.UserOperationLogUtils;
import com.mobclick.android.MobclickAgent;

import unnamed.CategoryClickListener;
import unnamed.CategoryListAdapter;
import unnamed.ChannelItem;
import unnamed.PlaybackState;
import unnamed.TabManager;
import unnamed.VideoHub;

/**
 * Category tab: lists the category columns of the catalogue; a column opens its album list in
 * CommonVideoCategoryActivity.
 */
public class CategoryActivity extends Activity implements AdapterView.OnItemClickListener {

	private TextView titleBar;
	private ListView columnListView;
	private CategoryListAdapter columnAdapter;
	private ChannelItem categoryColumn;

	private View.OnClickListener clickListener = new CategoryClickListener(this, null);

	private void initViews() {
		titleBar = (TextView) findViewById(R.id.first_class_titlebar);
		titleBar.setText(R.string.category);
		titleBar.setOnClickListener(clickListener);

		// The caller must put a ChannelItem with children under "categorycolumn"; without it the
		// adapter line below throws.
		categoryColumn = (ChannelItem) getIntent().getSerializableExtra("categorycolumn");

		columnListView = (ListView) findViewById(R.id.category_listview);
		columnAdapter = new CategoryListAdapter(this, categoryColumn.children, columnListView);
		columnListView.setAdapter(columnAdapter);
		columnListView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);

		initViews();
	}

	/**
	 * Opens the tapped column's album list under a tab keyed by the column id, with the category
	 * tab as the page to return to.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChannelItem item = (ChannelItem) columnAdapter.getItem(position);
		// Each tap is recorded twice: once as a detailed operation built from the item's fields,
		// and once as an event named by its title.
		UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "03", item.imageUrl, "", "101", item.title, item.link, "");
		UserOperationLogUtils.recordEvent(this, item.title);

		Intent intent = new Intent();
		// The item's imageUrl field carries the column's display name here. Its title carries the
		// column id, which the album list parses as an int.
		intent.putExtra("categoryname", item.imageUrl);
		intent.putExtra("lastpage", item.title);
		intent.putExtra("currentpage", item.title);
		intent.putExtra("dynamicchannelid", item.title);
		intent.putExtra("currentColumn", item);
		// The same title is the key for both addTab and selectTab. backTag "category" is what the
		// album list's goBack later refreshes.
		TabManager.getInstance().addTab(intent, CommonVideoCategoryActivity.class, item.title, R.string.category);
		TabManager.getInstance().selectTab(item.title);
		PlaybackState.backTag = "category";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not finish this activity; it broadcasts the returnrecommend action and
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
		// Analytics pause and resume follow the activity lifecycle in pairs.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

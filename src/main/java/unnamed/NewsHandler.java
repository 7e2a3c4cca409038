/*
 * Main-thread message handler for NewsActivity. Message 0 advances the gallery, and 301 appends
 * newly loaded items to a channel list. Messages 30000 and 30001 end a load; 30000 also restarts
 * auto-scroll and refreshes the layout. Message 10000 rebuilds the portrait list. Unknown codes
 * only reach the superclass.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.movie.news.LinearLayoutChannelForListView;
import com.zalsalin.movie.news.NewsActivity;

public class NewsHandler extends Handler {
	final NewsActivity activity;

	public NewsHandler(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Moves one step past the selected item id with animation; for example, id 3 selects
			// position 4.
			int position = (int) NewsActivity.getGallery(activity).getSelectedItemId();
			NewsActivity.getGallery(activity).setSelection(position + 1, true);
			break;
		case 301:
			// In landscape each channel has its own list view, looked up by the channel id carried
			// in the message. Portrait uses the activity's single list.
			if (msg.getData().getBoolean("isLandScape")) { // 横屏

				String channelId = msg.getData().getString("channelid");
				((LinearLayoutChannelForListView) activity.channelViews.get(channelId)).getAdapter()
						.notifyDataSetChanged();
				((LinearLayoutChannelForListView) activity.channelViews.get(channelId)).addItems(
						((LinearLayoutChannelForListView) activity.channelViews.get(channelId)).getChildCount(),
						((LinearLayoutChannelForListView) activity.channelViews.get(channelId)).getAdapter().getCount());
			} else { // 竖屏
				msg.getData().getString("channelid");
				NewsActivity.getListAdapter(activity).notifyDataSetChanged();
				// The adapter is refreshed first so its count includes the new data. The call then
				// passes the number of rows already shown and the new total.
				NewsActivity.getListView(activity).addItems(
						NewsActivity.getListView(activity).getChildCount(),
						NewsActivity.getListView(activity).getAdapter().getCount());
			}
			break;
		case 30000:

			activity.startAutoScroll();
			NewsActivity.refreshLayoutModeFor(activity);
			if (NewsActivity.getLoadingDialog(activity) != null) {
				NewsActivity.getLoadingDialog(activity).dismiss();
			}

			break;
		case 30001:
			if (NewsActivity.getLoadingDialog(activity) != null) {
				NewsActivity.getLoadingDialog(activity).dismiss();
			}
			break;
		case 10000:

			// Clearing the children and setting the adapter again rebuilds every row from the
			// adapter.
			NewsActivity.getListView(activity).removeAllViews();
			NewsActivity.getListAdapter(activity).notifyDataSetChanged();
			NewsActivity.getListView(activity).setAdapter(NewsActivity.getListAdapter(activity));

			break;
		}
		super.handleMessage(msg);
	}
}

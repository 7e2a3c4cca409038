/*
 * Applies search results and errors on the handler's thread. 701 shows a message, reveals the
 * divider and copies new albums into the list. 800 refreshes keywords. 700 and 1002 close progress
 * and show an error dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.recommend.VideoSearchActivity;

public class VideoSearchHandler extends Handler {
	final VideoSearchActivity activity;

	public VideoSearchHandler(final VideoSearchActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 701:
			// The toast appears only when the bundle carries a non-empty message.
			String tmpStr = msg.getData().getString("noSearchResultMessage");
			if (tmpStr != null && !"".equals(tmpStr))
				VideoSearchActivity.showToastFor(activity, tmpStr);
			// The divider is forced visible whenever it is gone or invisible.
			if (activity.findViewById(R.id.search_divider).getVisibility() == View.GONE
					|| (activity.findViewById(R.id.search_divider)
							.getVisibility() == View.INVISIBLE))
				activity.findViewById(R.id.search_divider).setVisibility(
						View.VISIBLE);
			// notifylistview
			Log.i("TAG", "11111111getCount()  "
					+ VideoSearchActivity.getVideoAlbums(activity).size());
			// Only the tail is appended. With 3 albums shown and 5 in the channel, indices 3 and 4
			// are added, so earlier entries must already match the channel.
			if (VideoSearchActivity.getVideoAlbums(activity).size() < VideoHub
					.getHotAlbumSearchChannel().items.size()) {
				for (int i = VideoSearchActivity.getVideoAlbums(activity)
						.size(); i < VideoHub.getHotAlbumSearchChannel().items
						.size(); i++) {
					VideoSearchActivity.getVideoAlbums(activity).add(
							(VideoAlbum) (VideoHub.getHotAlbumSearchChannel().items
									.get(i)));
				}
			}
			VideoSearchActivity.getVideoAlbumAdapter(activity)
					.notifyDataSetChanged();
			// The progress dialog may be null, so the dismiss is guarded.
			if (VideoSearchActivity.getProgressDialog(activity) != null)
				VideoSearchActivity.getProgressDialog(activity).dismiss();
			break;
		case 800:
			VideoSearchActivity.getKeywordAdapter(activity)
					.notifyDataSetChanged();
			break;
		// 700 and 1002 share one error path. The dialog helper is built on the activity's result
		// handler.
		case 700:
		case 1002:
			if (VideoSearchActivity.getProgressDialog(activity) != null)
				VideoSearchActivity.getProgressDialog(activity).dismiss();
			new ErrorDialogHelper(
					VideoSearchActivity.getResultHandler(activity))
					.show2(activity);
			break;
		}
		super.handleMessage(msg);
	}
}

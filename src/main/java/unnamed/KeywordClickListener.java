/*
 * Handles a tap on a keyword view. It logs the tapped text, records a "search" event and runs a
 * search for that text.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalsalin.recommend.VideoSearchActivity;
import com.zalsalin.util.UserOperationLogUtils;

public class KeywordClickListener implements View.OnClickListener {
	final VideoSearchActivity activity;

	public KeywordClickListener(final VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.d("VideoSearchActivity", ((TextView) v).getText().toString());
		// 埋点
		ChannelItem channelItem = (ChannelItem) VideoHub.collectionMap
				.get("212");
		if (channelItem != null) {
			UserOperationLogUtils.logOperationWithDetails(
					VideoHub.userManager, "13",
					((TextView) v).getText().toString(), "",
					"109", channelItem.title, channelItem.link, "");
		}
		UserOperationLogUtils.recordEvent(activity,
				"search");

		// The view is cast to TextView each time, so this listener must be attached only to
		// TextViews.
		VideoSearchActivity.searchKeyword(activity, ((TextView) v).getText()
				.toString());
	}
}

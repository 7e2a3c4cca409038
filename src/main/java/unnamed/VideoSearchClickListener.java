/*
 * Routes the search screen's buttons. Back triggers the activity's back handling, the clear button
 * opens the history dialog, and search validates the typed text, logs it, stores it as a keyword
 * when allowed, and runs the search.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.recommend.VideoSearchActivity;
import com.zalsalin.util.UserOperationLogUtils;

public class VideoSearchClickListener implements View.OnClickListener {
	final VideoSearchActivity activity;

	public VideoSearchClickListener(final VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			VideoSearchActivity.triggerBack(activity);
			break;
		case R.id.clear_datarecord_keywords:
			Log.d("VideoSearchActivity", "comin clear_datarecord_keywords");
			activity.showClearHistoryDialog();
			break;
		case R.id.search_btn:
			// The input is trimmed, so whitespace-only text counts as empty and goes to the dialog
			// with id 1.
			String searchName = VideoSearchActivity.getSearchInput(activity)
					.getText().toString().trim();
			if (searchName != null && !"".equals(searchName)) {
				// 埋点
				ChannelItem channelItem = (ChannelItem) VideoHub.collectionMap
						.get("212");
				if (channelItem != null) {
					UserOperationLogUtils
							.logOperationWithDetails(VideoHub.userManager,
									"13", searchName, "",
									"109", channelItem.title,
									channelItem.link, "");
				}
				UserOperationLogUtils.recordEvent(activity,
						"search");

				// The keyboard is hidden before the search starts.
				VideoSearchActivity.triggerHideKeyboard(activity);
				// The keyword is added to the local list only when checkOperation approves it. The
				// search runs either way.
				if (UserOperationLogUtils.checkOperation(VideoHub.userManager,
						searchName)) {
					activity.localKeywords.add(searchName);
					VideoSearchActivity.getKeywordAdapter(activity)
							.notifyDataSetChanged();
				}

				VideoSearchActivity.searchKeyword(activity, searchName);
			} else
				activity.showDialog(1);
			break;
		}

	}

}

/*
 * Runs a new search when a row of the search result list is tapped. It reads the row's video name,
 * logs it as a search, and passes it to VideoSearchActivity.searchKeyword.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.recommend.VideoSearchActivity;
import com.zalsalin.util.UserOperationLogUtils;

public class SearchResultItemClickListener implements
		AdapterView.OnItemClickListener {
	final VideoSearchActivity activity;

	private SearchResultItemClickListener(final VideoSearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * This public constructor takes an unused second argument and delegates to the private one.
	 */
	public SearchResultItemClickListener(final VideoSearchActivity activity,
			SearchResultItemClickListener ignored) {
		this(activity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the list with id search_result is handled. Clicks from any other AdapterView are
		// ignored.
		switch (parent.getId()) {
		case R.id.search_result:
			// 获取搜索结果的名称并搜索
			String keyword = ((TextView) (view.findViewById(R.id.video_name)))
					.getText().toString();
			// 埋点
			ChannelItem channelItem = (ChannelItem) VideoHub.collectionMap
					.get("212");
			// The detailed log needs a "212" entry in the collection map. The event record and the
			// search always run.
			if (channelItem != null) {
				UserOperationLogUtils
						.logOperationWithDetails(VideoHub.userManager,
								"13", keyword, "",
								"109", channelItem.title,
								channelItem.link, "");
			}
			UserOperationLogUtils.recordEvent(activity,
					"search");
			VideoSearchActivity.searchKeyword(activity, keyword);
			break;
		}

	}

}

/*
 * Opens the video search tab: logs an operation with the details of collection entry 211 when
 * VideoHub.collectionMap holds it, records a search event, then adds a VideoSearchActivity tab
 * tagged videosearch with an empty intent and selects it by that same tag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.recommend.Recommend;
import com.zalsalin.recommend.VideoSearchActivity;
import com.zalsalin.util.UserOperationLogUtils;

public class SearchClickListener
		implements View.OnClickListener
{
	final Recommend recommend;

	public SearchClickListener(Recommend recommend)
	{
		this.recommend = recommend;
	}

	public void onClick(View v)
	{
		ChannelItem tempItem = (ChannelItem)VideoHub.collectionMap.get("211");

		if (tempItem != null)
		{
			UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "12", tempItem.imageUrl, "", "109", tempItem.title, tempItem.link, "");
		}

		UserOperationLogUtils.recordEvent(recommend, "search");

		Intent intent = new Intent();
		TabManager.getInstance().addTab(intent, VideoSearchActivity.class, "videosearch", R.string.video_search);
		TabManager.getInstance().selectTab("videosearch");
	}
}

/*
 * Opens the news detail tab for a tapped item. The item and the current column go into the Intent,
 * TabManager adds and selects the "albumdetail" tab, and both page markers are set to "recommend".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.NewsActivity;
import com.zalsalin.movie.news.NewsDetailActivity;

public class RecommendAlbumClickListener2 implements View.OnClickListener {
	final NewsActivity activity;

	public RecommendAlbumClickListener2(NewsActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The view's id is used as the item's index in the current column's list, so views must be
		// given ids that match list positions.
		int index = v.getId();

		NewsItem newsItem = (NewsItem) AppConfig.getOrCreateInfo(NewsActivity.getCurrentColumn(activity).id).items.get(index);
		intent = new Intent();

		intent.putExtra("newsDomain", newsItem);
		intent.putExtra("current_column", NewsActivity.getCurrentColumn(activity));
		StatHelper.recordEvent(activity, "news_Recommend_Detail");
		TabManager.getInstance().addTab(intent, NewsDetailActivity.class, "albumdetail", R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
		ColumnState.recommendPage = "recommend";
		ColumnState.currentPage = "recommend";
	}
}

/*
 * Opens the detail tab for a tapped recommended news item from AppConfig.newsList and does nothing
 * while that list is empty. The Intent carries the item, a fixed channel id and a column object
 * named news_recommend with id "110", and the tap is recorded in two stats calls.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.R;
import com.zalsalin.movie.news.NewsActivity;
import com.zalsalin.movie.news.NewsDetailActivity;

public class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final NewsActivity activity;

	public RecommendItemClickListener(NewsActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (AppConfig.newsList.size() > 0) {
			// The adapter position goes through NewsActivity.wrapIndexFor before it indexes
			// newsList.
			NewsItem newsItem = (NewsItem) AppConfig.newsList.get(NewsActivity.wrapIndexFor(activity, position, AppConfig.newsList));

			Intent i = new Intent();
			i.putExtra("channelid", "-11112");
			i.putExtra("newsDomain", newsItem);
			// The detail gets the recommend column, id "110"; the screen's own column stays current.
			VideoColumn recommendColumn = new VideoColumn();
			recommendColumn.name = activity.getString(R.string.news_recommend);
			recommendColumn.id = "110";
			i.putExtra("current_column", recommendColumn);
			StatHelper.recordEventValue(activity, "news_recommend", String.valueOf(newsItem.getId()));
			// 统计点击
			StatHelper.reportClickStat(AppConfig.currentPlayer, "04",
					activity.getString(R.string.news_recommend), String.valueOf(newsItem.getId()), "101", "110", "", "");

			// The tab key "albumdetail" is the same one that RecommendAlbumClickListener2 uses.
			TabManager.getInstance().addTab(i, NewsDetailActivity.class, "albumdetail", R.string.fm_recommend_album_detail_titlebar);
			TabManager.getInstance().selectTab("albumdetail");
			// These page markers differ from the album listener's: recommendPage becomes
			// "recommendnews" and currentPage "combinationinterface".
			ColumnState.recommendPage = "recommendnews";
			ColumnState.currentPage = "combinationinterface";
		}
	}
}

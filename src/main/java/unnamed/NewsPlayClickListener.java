/*
 * Item click listener for the news detail screen. It ignores which row was tapped, plays the
 * activity's current news item, and then records a play statistic with that item's id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.movie.news.NewsDetailActivity;

public class NewsPlayClickListener implements AdapterView.OnItemClickListener {

	final NewsDetailActivity activity;
	
	public NewsPlayClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Playback needs at least one image on the news item; a null or empty image list makes the
		// click do nothing.
		if (NewsDetailActivity.getNewsItem(activity).getImages() != null && NewsDetailActivity.getNewsItem(activity).getImages().size() > 0) {
			// A null or empty href also makes the click do nothing.
			if (NewsDetailActivity.getNewsItem(activity) != null && NewsDetailActivity.getNewsItem(activity).getHref() != null && !"".equals(NewsDetailActivity.getNewsItem(activity).getHref()) && !"".equals(NewsDetailActivity.getNewsItem(activity).getId())) {
				AppConfig.startPlayVideo(activity, NewsDetailActivity.getNewsItem(activity).getHref(), String.valueOf(NewsDetailActivity.getNewsItem(activity).getId()), NewsDetailActivity.getCurrentColumn(activity));
				// 播放报数报点
				StatHelper.recordEventValue(activity, "news_detail_play", String.valueOf(NewsDetailActivity.getNewsItem(activity).getId()));
				
			}
		}
	}
}

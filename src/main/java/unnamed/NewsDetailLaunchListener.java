/*
 * Opens a news item in the detail tab, passing the adapter's column and the item as extras, then
 * updates page state and reports a click statistic.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.NewsDetailActivity;

class NewsDetailLaunchListener implements View.OnClickListener {
	
	NewsDetailLaunchListener(NewsAlbumAdapter holder, NewsItem newsDomain) {
		this.holder = holder;
		this.newsDomain = newsDomain;
	}

	final NewsAlbumAdapter holder;
	private final NewsItem newsDomain;
	
	@Override
	public void onClick(View view) {
		
		Intent intent = new Intent();
		intent.putExtra("current_column", holder.column);
		intent.putExtra("newsDomain", newsDomain);
		
		// The same "albumdetail" tag is used to add and then select the tab.
		TabManager.getInstance().addTab(intent, NewsDetailActivity.class, "albumdetail", R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
		ColumnState.recommendPage = "recommendnews";
		ColumnState.currentPage = "combinationinterface";
		// The item's id is sent as a string alongside the column's name, id and director.
		StatHelper.reportClickStat(AppConfig.currentPlayer, "04", holder.column.name, String.valueOf(newsDomain.getId()), "101", holder.column.id, holder.column.director, "");
		
	}

}

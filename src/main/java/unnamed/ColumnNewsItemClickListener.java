/*
 * Opens a NewsDetailActivity tab for a clicked news item with the current channel, sets the
 * recommend and current page markers, and reports the click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.NewsDetailActivity;

class ColumnNewsItemClickListener implements View.OnClickListener {
    final ChannelListAdapter column;
    private final NewsItem newsDomain;

    ColumnNewsItemClickListener(final ChannelListAdapter column, final NewsItem item) {
        this.column = column;
        this.newsDomain = item;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("newsDomain", newsDomain);
        intent.putExtra("current_column", column.channel);
        // The new tab is added under the "albumdetail" tag and selected at once.
        TabManager.getInstance().addTab(intent, NewsDetailActivity.class, "albumdetail", R.string.fm_recommend_album_detail_titlebar);
        TabManager.getInstance().selectTab("albumdetail");

    	ColumnState.recommendPage = "recommendnews";
    	ColumnState.currentPage = "combinationinterface";
        // Arguments are code "04", channel name, news id as a string, code "101", channel id,
        // channel director and an empty string, in that order.
        StatHelper.reportClickStat(AppConfig.currentPlayer,
        		"04", column.channel.name,
        		String.valueOf(newsDomain.getId()), 
        		"101", column.channel.id, 
        		column.channel.director, "");
    }
}

/*
 * Click handler for a news entry: it opens a NewsDetailActivity tab with the news item and the
 * current channel, records the page state, then sends a click statistic.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.NewsDetailActivity;

class ColumnNewsClickListener implements View.OnClickListener {
    final ChannelListAdapter column;
    private final NewsItem newsDomain;

    ColumnNewsClickListener(final ChannelListAdapter column, final NewsItem item) {
        this.column = column;
        this.newsDomain = item;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("newsDomain", newsDomain);
        intent.putExtra("current_column", column.channel);
        // The detail screen reuses the "albumdetail" tag and resource title, and selectTab
        // switches to it right after addTab.
        TabManager.getInstance().addTab(intent, NewsDetailActivity.class, "albumdetail", R.string.fm_recommend_album_detail_titlebar);
        TabManager.getInstance().selectTab("albumdetail");

    	ColumnState.recommendPage = "recommendnews";
    	ColumnState.currentPage = "combinationinterface";
        // The statistic sends code "04", the channel name, the news id as text, code "101", the
        // channel id and director, and an empty last field.
        StatHelper.reportClickStat(AppConfig.currentPlayer,
        		"04", column.channel.name,
        		String.valueOf(newsDomain.getId()), 
        		"101", column.channel.id, 
        		column.channel.director, "");
    }
}

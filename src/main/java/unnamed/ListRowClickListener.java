/*
 * Handles a tap on a whole news row exactly as the row's button listener does: it opens the detail
 * tab, sets the ColumnState back tags and then sends a click stat.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.NewsDetailActivity;

class ListRowClickListener implements View.OnClickListener {
    final FilmListAdapter owner;
    
    private final NewsItem news;
    
    ListRowClickListener(FilmListAdapter _owner, NewsItem _domain) {
        owner = _owner;
        news = _domain;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // channelid is a String here, unlike the int put by the rank listener.
        intent.putExtra("channelid", "-11114");
        intent.putExtra("newsDomain", news);
        intent.putExtra("current_column", owner.category);
        TabManager.getInstance().addTab(intent, NewsDetailActivity.class, 
                "albumdetail", R.string.fm_recommend_album_detail_titlebar);
        TabManager.getInstance().selectTab("albumdetail");
        // These tags are set right after the tab opens, still ahead of any back action from it;
        // backToSearch and backToRecommend read them.
        ColumnState.searchPage = "videosearch";
        ColumnState.recommendPage = "recommendnews";
        ColumnState.currentPage = "combinationinterface";
        // news.getId() is turned into a String for the stat, and owner.category must be non-null
        // because its fields are read.
        StatHelper.reportClickStat(AppConfig.currentPlayer, "04", owner.category.name, String.valueOf(news.getId()),
                "101", owner.category.id, owner.category.imageUrl, "");
    }
}

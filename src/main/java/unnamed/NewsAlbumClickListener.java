/*
 * Opens the news AlbumDetailActivity as the "albumdetail" tab with an empty intent when an
 * AlbumItemAdapter view is clicked, and selects that tab. It then sets ColumnState's cinema page
 * to "roommydownload" and its current page to "room".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.AlbumDetailActivity;

class NewsAlbumClickListener implements View.OnClickListener {
    final AlbumItemAdapter owner;

    NewsAlbumClickListener(AlbumItemAdapter albumItemAdapter) {
        this.owner = albumItemAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        TabManager.getInstance().addTab(intent, AlbumDetailActivity.class, "albumdetail", (int) R.string.fm_recommend_album_detail_titlebar);
        TabManager.getInstance().selectTab("albumdetail");
        ColumnState.cinemaPage = "roommydownload";
        ColumnState.currentPage = "room";
    }
}

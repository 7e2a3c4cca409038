/*
 * Opens the single-film detail screen for one album when a CinemaAlbumAdapter view is clicked. The
 * intent carries the album under "albumdomain" and the adapter's category under "current_column".
 * The screen is added and selected as the "albumdetail" tab, ColumnState's cinema and current
 * pages are set, and a click statistic is reported.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.SingleFilmDetail;

class AlbumFilmDetailClickListener implements View.OnClickListener {
    private final AlbumInfo album;
    final CinemaAlbumAdapter owner;

    AlbumFilmDetailClickListener(CinemaAlbumAdapter cinemaAlbumAdapter, AlbumInfo albumInfo) {
        this.owner = cinemaAlbumAdapter;
        this.album = albumInfo;
    }

    @Override
    public void onClick(View v) {
        Intent detailIntent = new Intent();
        detailIntent.putExtra("albumdomain", this.album);
        detailIntent.putExtra("current_column", this.owner.category);
        TabManager.getInstance().addTab(detailIntent, SingleFilmDetail.class, "albumdetail", (int) R.string.fm_recommend_album_detail_titlebar);
        TabManager.getInstance().selectTab("albumdetail");
        ColumnState.cinemaPage = "cinema";
        ColumnState.currentPage = "combinationinterface";
        // The statistic carries the fixed codes "04" and "101", the album id as text, and the
        // category's name, id and director.
        StatHelper.reportClickStat(AppConfig.currentPlayer, "04", this.owner.category.name, String.valueOf(this.album.getId()), "101", this.owner.category.id, this.owner.category.director, "");
    }
}

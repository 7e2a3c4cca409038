/*
 * Handles a click on a CinemaAlbumAdapter view by opening SingleFilmDetail for the held album as
 * the selected "albumdetail" tab, with the adapter's category passed as "current_column". It then
 * sets ColumnState's pages to "cinema" and "combinationinterface" and reports a click statistic.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.SingleFilmDetail;

class FilmDetailClickListener implements View.OnClickListener {
    private final AlbumInfo album;
    final CinemaAlbumAdapter owner;

    FilmDetailClickListener(CinemaAlbumAdapter cinemaAlbumAdapter, AlbumInfo albumInfo) {
        this.owner = cinemaAlbumAdapter;
        this.album = albumInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("albumdomain", this.album);
        intent.putExtra("current_column", this.owner.category);
        TabManager.getInstance().addTab(intent, SingleFilmDetail.class, "albumdetail", (int) R.string.fm_recommend_album_detail_titlebar);
        TabManager.getInstance().selectTab("albumdetail");
        ColumnState.cinemaPage = "cinema";
        ColumnState.currentPage = "combinationinterface";
        // Fixed codes "04" and "101" go with the album id and the category's name, id and
        // director.
        StatHelper.reportClickStat(AppConfig.currentPlayer, "04", this.owner.category.name, String.valueOf(this.album.getId()), "101", this.owner.category.id, this.owner.category.director, "");
    }
}

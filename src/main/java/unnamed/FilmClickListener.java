/*
 * Click listener that opens the single-film detail tab for one album. It packs the album, the
 * adapter's current column and its column name into an intent, adds and selects the "albumdetail"
 * tab, sets the search page to video search and reports a click statistic built from the column
 * and album id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.SingleFilmDetail;

class FilmClickListener implements View.OnClickListener {
	final CinemaAlbumAdapter2 host;

	private final AlbumInfo album;

	FilmClickListener(CinemaAlbumAdapter2 host, AlbumInfo album) {
		this.host = host;
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("albumdomain", album);
		intent.putExtra("current_column", host.currentColumn);
		intent.putExtra("channelid", host.columnName);
		TabManager.getInstance().addTab(intent, SingleFilmDetail.class,
				"albumdetail",
				R.string.fm_recommend_album_detail_titlebar);
		// Selecting by the same tag that was just passed to addTab brings the new detail tab to
		// the front.
		TabManager.getInstance().selectTab("albumdetail");

		ColumnState.searchPage = "videosearch";
		StatHelper.reportClickStat(AppConfig.currentPlayer, "04", host.currentColumn.name, String.valueOf(album.getId()), "101", host.currentColumn.id, host.currentColumn.imageUrl, "");
	}
}

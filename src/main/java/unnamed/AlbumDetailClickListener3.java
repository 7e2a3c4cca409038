/*
 * Opens the detail tab for one album from the cinema album adapter. The album and the adapter's
 * current column go into intent extras, the tab is added and then selected, and a click statistic
 * is reported.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.SingleFilmDetail;

class AlbumDetailClickListener3 implements View.OnClickListener {
	private final AlbumInfo albumInfo;
	final CinemaAlbumAdapter2 host;
	
	AlbumDetailClickListener3(CinemaAlbumAdapter2 host, AlbumInfo albumInfo) {
		this.host = host;
		this.albumInfo = albumInfo;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("albumdomain", albumInfo);
		intent.putExtra("current_column", host.currentColumn);
		intent.putExtra("channelid", host.columnName);
		// The tab must be added under "albumdetail" before selectTab can switch to that same tag.
		TabManager.getInstance().addTab(intent, SingleFilmDetail.class, "albumdetail", R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
		ColumnState.searchPage = "videosearch";
		// Reports the column name, album id, column id and director, so host.currentColumn must be
		// non-null by the time a click arrives.
		StatHelper.reportClickStat(AppConfig.currentPlayer, "04", host.currentColumn.name, String.valueOf(albumInfo.getId()), "101", host.currentColumn.id, host.currentColumn.director, "");
	}
}

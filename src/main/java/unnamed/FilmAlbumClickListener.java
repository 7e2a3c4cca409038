/*
 * Opens the detail tab for one album when its view is clicked, then sets page state and sends a
 * click statistic.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.SingleFilmDetail;

class FilmAlbumClickListener implements View.OnClickListener {
	private final AlbumInfo album;
	final AlbumListAdapter2 filmColumnView;

	FilmAlbumClickListener(final AlbumListAdapter2 filmColumnView, final AlbumInfo album) {
		this.filmColumnView = filmColumnView;
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		// The album and the adapter's channel travel in the intent; the tab is added and then
		// selected under the same albumdetail key, so both strings must match.
		Intent detail = new Intent();
		detail.putExtra("albumdomain", album);
		detail.putExtra("current_column", filmColumnView.channel); // 为更新统计信息
		TabManager.getInstance().addTab(detail, SingleFilmDetail.class, "albumdetail",
				R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
		ColumnState.cinemaPage = "cinemarank";
		ColumnState.currentPage = "combinationinterface";
		// The statistic carries type 101 and the album id, with the address field empty.
		StatHelper.reportClickStat(
				AppConfig.currentPlayer,
				"04", // 操作
				filmColumnView.channel.name, // 上一级栏目位置
				String.valueOf(album.getId()), // 点击视频对应位置
				"101", // 点击栏目类型
				filmColumnView.channel.id, // 本级栏目位置
				filmColumnView.channel.name, // 本级栏目名称
				"" // 图片或视频地址
		);
	}
}

/*
 * On click, opens the album detail tab for its album, sets the cinema and current page state, and
 * reports a click statistic with the album id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.SingleFilmDetail;

class RecommendAlbumClickListener3 implements View.OnClickListener {
	private final AlbumInfo album;
	final AlbumListAdapter2 filmColumnView;

	RecommendAlbumClickListener3(final AlbumListAdapter2 filmColumnView, final AlbumInfo album) {
		this.filmColumnView = filmColumnView;
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		// The albumdomain and current_column extras carry the album and the adapter's channel to
		// the detail screen; albumdetail is the key used both to add and to select the tab.
		Intent detail = new Intent();
		detail.putExtra("albumdomain", album);
		detail.putExtra("current_column", filmColumnView.channel); // 为更新统计信息
		TabManager.getInstance().addTab(detail, SingleFilmDetail.class, "albumdetail",
				R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
		ColumnState.cinemaPage = "cinemarank";
		ColumnState.currentPage = "combinationinterface";
		// The channel name fills both the upper and the current column name fields, and the
		// address field is sent empty.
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

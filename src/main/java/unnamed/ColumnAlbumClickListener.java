/*
 * On click, replaces the current tab set with an "albumdetail" tab that carries the adapter's
 * current column and the clicked album, then reports a click statistic built from the column's
 * fields and the album id.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.AlbumDetailActivity;

/**
 * 视频标签图片点击监听
 */
class ColumnAlbumClickListener implements View.OnClickListener
{

	final FilmAlbumAdapter adapter;
	private final AlbumInfo albumDomain;

	ColumnAlbumClickListener(FilmAlbumAdapter adapter, AlbumInfo albumDomain)
	{
		this.adapter = adapter;
		this.albumDomain = albumDomain;
	}

	@Override
	public void onClick(View v)
	{
		// Tabs are refreshed against ColumnState.currentPage and activities removed before the new
		// tab is added and selected.
		TabManager.getInstance().refreshTabs(false, ColumnState.currentPage);
		TabManager.getInstance().removeActivities(false);
		Intent intent = new Intent();
		// adapter.callback is both the current_column extra and the source of the name, id and
		// director fields in the stat report.
		intent.putExtra("current_column", adapter.callback);
		intent.putExtra("albumdomain", albumDomain);
		TabManager.getInstance().addTab(intent, AlbumDetailActivity.class, "albumdetail", R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
		// Logs the tab widget's child count after the tab is added.
		Log.i("TAG", "" + TabManager.getInstance().getTabHost().getTabWidget().getChildCount());

		StatHelper.reportClickStat(AppConfig.currentPlayer, "04", adapter.callback.name, String.valueOf(albumDomain.getId()), "101",adapter.callback.id,adapter.callback.director, "");// 专辑进入统计
	}

}

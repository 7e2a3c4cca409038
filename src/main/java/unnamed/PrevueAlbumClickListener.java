/*
 * Opens a prevue album in an album detail tab and selects that tab. The album and the adapter's
 * current column go in as extras. It then records the page state and reports a click stat.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.AlbumDetailActivity;

class PrevueAlbumClickListener implements View.OnClickListener {
	private final AlbumInfo item;
	final AlbumAdapter host;
	
	PrevueAlbumClickListener(AlbumAdapter host, AlbumInfo item) {
		this.host = host;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("albumdomain", item);
		intent.putExtra("current_column", host.dataHolder);
		Log.i("PrevueCommonListAdapter", "----in PrevueCommonListAdapter, to start AlbumDetailActivity, " +
				"current_column_id is:" + host.key);
		TabManager.getInstance().addTab(intent, AlbumDetailActivity.class, "albumdetail",
				R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
		// Page state is set to the prevue cinema page and the combination interface before the
		// stat is sent.
		ColumnState.cinemaPage = "prevue";
	    ColumnState.currentPage = "combinationinterface";
	    // The stat passes the column's name, id and director field and the album index, with fixed
	    // codes "04" and "101" and an empty last value.
	    StatHelper.reportClickStat(AppConfig.currentPlayer, "04", host.dataHolder.name, String.valueOf(item.getIndex()), "101", host.dataHolder.id, host.dataHolder.director, "");
	}
}

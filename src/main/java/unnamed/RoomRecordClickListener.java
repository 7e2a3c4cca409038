/*
 * Click handler for a play-record row that opens album details. It adds an "albumdetail" tab for
 * the news AlbumDetailActivity with an empty Intent and selects it. It then records in ColumnState
 * that the user came from "roomplayrecord" on the "room" page.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.AlbumDetailActivity;

class RoomRecordClickListener implements View.OnClickListener {
	final PlayRecordAdapter owner;
	
	RoomRecordClickListener(PlayRecordAdapter adapter) {
		this.owner = adapter;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		TabManager.getInstance().addTab(
				intent,
				AlbumDetailActivity.class,
				"albumdetail",
				R.string.fm_recommend_album_detail_titlebar);
		
		TabManager.getInstance().selectTab("albumdetail");
		ColumnState.cinemaPage = "roomplayrecord";
		ColumnState.currentPage = "room";
	}
}

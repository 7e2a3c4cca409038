/*
 * Adds and switches to the album detail tab through TabManager2, then records page state. The host
 * activity's "lastpage" extra becomes ColumnState.cinemaPage, which is null when the intent lacks
 * that extra, and currentPage is set to "room".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.room.CommonVideoRoomActivity;
import com.zalsalin.movie.news.AlbumDetailActivity;

class RoomAlbumClickListener implements View.OnClickListener {
	final VideoRoomAdapter host;
	
	RoomAlbumClickListener(VideoRoomAdapter host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		TabManager2.getInstance().addTab(intent, AlbumDetailActivity.class, "albumdetail", R.string.fm_recommend_album_detail_titlebar);
		TabManager2.getInstance().switchTab("albumdetail");
		ColumnState.cinemaPage = host.activity.getIntent().getStringExtra("lastpage");
		ColumnState.currentPage = "room";
	}
}

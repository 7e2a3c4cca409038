/*
 * Click handler in the most-played rank list that opens album details. It adds an "albumdetail"
 * tab for AlbumDetailActivity with an empty Intent, then selects that tab.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.AlbumDetailActivity;

class AlbumDetailClickListener5 implements View.OnClickListener {
	final RankMostPlayAdapter activity;
	
	AlbumDetailClickListener5(RankMostPlayAdapter adapter) {
		this.activity = adapter;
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
		// This runs after the tab switch and stores the origin in the static ColumnState fields:
		// the "rankmostplay" cinema page inside the "rank" page.
		ColumnState.cinemaPage = "rankmostplay";
		ColumnState.currentPage = "rank";
	}
}

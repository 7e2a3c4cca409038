/*
 * Opens the album detail screen as a tab and records in ColumnState which pages the user is
 * leaving from.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.AlbumDetailActivity;

class AlbumDetailClickListener2 implements View.OnClickListener {
	final CollectionAdapter activity;
	AlbumDetailClickListener2(final CollectionAdapter activity) {
		this.activity = activity;
	}
  @Override
  public void onClick(View v) {
  	Intent intent = new Intent();
  	// The tab is added and then selected under the same "albumdetail" key, so both strings must
  	// match for the new tab to appear.
  	TabManager.getInstance().addTab(intent, AlbumDetailActivity.class, "albumdetail", R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
    ColumnState.cinemaPage= "roommycollection";
    ColumnState.currentPage= "room";
  }
}

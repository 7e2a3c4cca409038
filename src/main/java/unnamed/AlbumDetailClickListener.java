/*
 * Switches to the album detail tab when a rank entry is clicked, then records paging tags in
 * PlaybackState.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.recommend.AlbumDetailActivity;

class AlbumDetailClickListener implements View.OnClickListener {
	final RankAdapter adapter;

	AlbumDetailClickListener(RankAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The tab is added and then selected under the same "albumdetail" key, so the two strings
		// must match.
		TabManager.getInstance().addTab(intent, AlbumDetailActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
		/*set forward flag*/
		PlaybackState.pageTag = "rankmostplay";
		// These static tags are set after the tab switch and stay until other code overwrites
		// them.
		PlaybackState.backTag = "rank";
	}
}

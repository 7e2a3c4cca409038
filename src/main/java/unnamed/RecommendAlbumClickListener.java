/*
 * Opens the recommend album detail tab from the collection adapter with an empty intent, then sets
 * the playback page and back tags. The tab is added before it is selected so that selectTab can
 * find "albumdetail".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.recommend.AlbumDetailActivity;

class RecommendAlbumClickListener implements View.OnClickListener {
	final MyCollectionAdapter host;
	
	RecommendAlbumClickListener(MyCollectionAdapter host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		TabManager.getInstance().addTab(intent, AlbumDetailActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
		PlaybackState.pageTag = "roommycollection";
		PlaybackState.backTag = "room";
	}
}

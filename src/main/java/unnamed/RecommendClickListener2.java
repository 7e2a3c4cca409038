/*
 * Opens a tapped album in the "albumdetail" tab, with the hot album search channel count as
 * "channelid". It picks ChargeAdActivity, SpecialAlbumDetailActivity or AlbumDetailActivity from
 * the album's runtime type. Unlike AlbumDetailClickListener7, it does not refresh or remove tabs
 * first.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.chargead.ChargeAdActivity;
import com.zalsalin.recommend.AlbumDetailActivity;
import com.zalsalin.recommend.SpecialAlbumDetailActivity;

class RecommendClickListener2 implements View.OnClickListener {
	final AlbumListAdapter3 owner;
	private final VideoAlbum album;

	RecommendClickListener2(AlbumListAdapter3 owner, VideoAlbum album){
		this.owner = owner;
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();		

		intent.putExtra("videoalbum", album);
		intent.putExtra("channelid", VideoHub.getHotAlbumSearchChannel().count);


		if (album instanceof NamedItem)
			TabManager.getInstance().addTab(intent, ChargeAdActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
		else if(album instanceof SpecialAlbum) {
			TabManager.getInstance().addTab(intent, SpecialAlbumDetailActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
		}
		else {
			TabManager.getInstance().addTab(intent, AlbumDetailActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
		}
		TabManager.getInstance().selectTab("albumdetail");

		// Set after the tab is selected on every branch, so any album opened here records
		// "videosearch" as the page tag and "recommend" as the back tag.
		PlaybackState.pageTag = "videosearch";
		PlaybackState.backTag = "recommend";
	}

}

/*
 * On click, a NamedItem album opens in the "albumdetail" tab and records PlaybackState page and
 * back tags. Any other album goes straight to the player through VideoHub.startPlayer with the
 * owner's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.chargead.ChargeAdActivity;

class AlbumItemClickListener3 implements View.OnClickListener {
	final AlbumListAdapter3 owner;
	private final VideoAlbum album;

	AlbumItemClickListener3(AlbumListAdapter3 owner, VideoAlbum album){
		this.owner = owner;
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		if (album instanceof NamedItem) {
			Intent intent = new Intent();
			intent.putExtra("videoalbum", album);
			intent.putExtra("channelid", VideoHub.getHotAlbumSearchChannel().count);
			TabManager.getInstance().addTab(intent, ChargeAdActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
			TabManager.getInstance().selectTab("albumdetail");
			
			// Set after the tab is selected. Only this branch changes them, so the player branch
			// leaves the previous tags in place.
			PlaybackState.pageTag = "videosearch";
			PlaybackState.backTag = "recommend";
		} else {
			VideoHub.startPlayer(owner.context, album);
		}
	}

}

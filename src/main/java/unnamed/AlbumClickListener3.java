/*
 * Handles a tap on a channel's album: a NamedItem opens in an album detail tab, and any other
 * album starts the player directly.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.chargead.ChargeAdActivity;

class AlbumClickListener3 implements View.OnClickListener {
	final ChannelAdapter host;
	private final VideoAlbum album;
	AlbumClickListener3(ChannelAdapter host, VideoAlbum a) {
		this.host = host;
		this.album = a;
	}
	@Override
	public void onClick(View v) {
		if (album instanceof NamedItem) {
			Intent intent = new Intent();
			// The detail tab gets channel id "-1" and the album itself. Both playback tags are
			// then set to recommend.
			intent.putExtra("channelid", String.valueOf(-1));
			intent.putExtra("videoalbum", album);
			TabManager.getInstance().addTab(intent, ChargeAdActivity.class, "albumdetail",
					R.string.recommend_album_detail_titlebar);
			TabManager.getInstance().selectTab("albumdetail");
			PlaybackState.pageTag = "recommend";
			PlaybackState.backTag = "recommend";
		} else
			VideoHub.startPlayer(host.context, album);
	}
}

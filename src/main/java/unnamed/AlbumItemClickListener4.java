/*
 * Click handler for the related-album list that opens a ChargeAdActivity tab for NamedItem albums
 * and starts the player for all others.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.chargead.ChargeAdActivity;
import com.zalsalin.recommend.SpecialAlbumDetailActivity;

public class AlbumItemClickListener4 implements View.OnClickListener {
	final SpecialAlbumDetailActivity activity;

	public AlbumItemClickListener4(final SpecialAlbumDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The clicked view's id is used as the adapter position, so each item view must carry its
		// list position as its id.
		VideoAlbum albumInfo = (VideoAlbum) SpecialAlbumDetailActivity.getAlbumList(activity).getAdapter().getItem(v.getId());

		// NamedItem albums reset the tabs to the back tag, then open ChargeAdActivity in the
		// "albumdetail" tab. Other albums go through startPlayer.
		if (albumInfo instanceof NamedItem) {
			TabManager.getInstance().refreshTabs(false,
					PlaybackState.backTag);
			TabManager.getInstance().removeActivities(false);
			Intent intent = new Intent();
			intent.putExtra("videoalbum", albumInfo);
			// The channel id extra is taken from the relation channel's count field.
			intent.putExtra("channelid",
					VideoHub.getAlbumRelationChannel().count);
			TabManager.getInstance().addTab(intent,
					ChargeAdActivity.class, "albumdetail",
					R.string.recommend_album_detail_titlebar);
			TabManager.getInstance().selectTab("albumdetail");
		} else {
			VideoHub.startPlayer(activity, albumInfo);
		}
	}
}

/*
 * Opens a related album when a row is clicked. NamedItem entries open in a new "albumdetail" tab,
 * and any other album goes straight to the player.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.chargead.ChargeAdActivity;
import com.zalsalin.recommend.AlbumDetailActivity;

/**
 * 视频专辑催件侦听器
 */
public class AlbumItemClickListener2 implements View.OnClickListener {

	final AlbumDetailActivity activity;

	public AlbumItemClickListener2(AlbumDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's id must equal the adapter position, and the item there must be a
		// VideoAlbum.
		VideoAlbum album = (VideoAlbum) AlbumDetailActivity.getListView(activity).getAdapter().getItem(v.getId());
		if (album instanceof NamedItem) {
			// The tabs are refreshed and activities removed before the new tab is added and
			// selected under the same "albumdetail" tag.
			TabManager.getInstance().refreshTabs(false,
					PlaybackState.backTag);
			TabManager.getInstance().removeActivities(false);
			Intent intent = new Intent();
			intent.putExtra("videoalbum", album);
			// The channelid extra carries the relation channel's count field.
			intent.putExtra("channelid", VideoHub.getAlbumRelationChannel().count);
			TabManager.getInstance().addTab(intent, ChargeAdActivity.class,
					"albumdetail",
					R.string.recommend_album_detail_titlebar);
			TabManager.getInstance().selectTab("albumdetail");
		} else {
			VideoHub.startPlayer(activity, album);
		}
	}
}

/*
 * Opens a tapped recommended album's detail page in a tab. It first refreshes the tabs using
 * PlaybackState.backTag and removes activities. It then packs the album and a channel count into
 * an intent, picks the detail activity from the album's runtime type and selects the tab it added.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.chargead.ChargeAdActivity;
import com.zalsalin.recommend.AlbumDetailActivity;
import com.zalsalin.recommend.SpecialAlbumDetailActivity;

class AlbumDetailClickListener7 implements View.OnClickListener {
	final RecommendAlbumAdapter owner;
	private final VideoAlbum album;

	AlbumDetailClickListener7(RecommendAlbumAdapter owner, VideoAlbum album){
		this.owner = owner;
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
		TabManager.getInstance().removeActivities(false);

		Intent intent = new Intent();
		intent.putExtra("videoalbum", album);
		intent.putExtra("channelid", VideoHub.getAlbumRelationChannel().count);

		// NamedItem is tested before SpecialAlbum, so an album matching both opens
		// ChargeAdActivity. All three branches use the tag "albumdetail", which selectTab then
		// relies on.
		if (album instanceof NamedItem)
			TabManager.getInstance().addTab(intent, ChargeAdActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
		else if(album instanceof SpecialAlbum)
			TabManager.getInstance().addTab(intent, SpecialAlbumDetailActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
		else {
			TabManager.getInstance().addTab(intent, AlbumDetailActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
		}
		TabManager.getInstance().selectTab("albumdetail");
		Log.i("TAG","" + TabManager.getInstance().getTabHost().getTabWidget().getChildCount());


	}

}

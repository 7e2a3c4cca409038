/*
 * Click handler that opens an album's detail tab. It passes the album and a channel id of "-1" in
 * an Intent, then marks both the page and back state as "recommend".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.recommend.AlbumDetailActivity;
import com.zalsalin.recommend.SpecialAlbumDetailActivity;

class AlbumClickListener2 implements View.OnClickListener{
	private final VideoAlbum album;
	AlbumClickListener2(ImageHost owner, VideoAlbum album) {
		super();
		this.owner = owner;
		this.album = album;
	}


	final ImageHost owner;

	@Override
	public void onClick(View arg0) {
		Intent detailIntent = new Intent();
		detailIntent.putExtra("channelid", String.valueOf(-1));
		detailIntent.putExtra("videoalbum", this.album);
		// A SpecialAlbum gets its own detail activity. Both branches register the same
		// "albumdetail" tag, so the selectTab call below finds the tab either way.
		if (album instanceof SpecialAlbum){
			TabManager.getInstance().addTab(detailIntent, SpecialAlbumDetailActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
		}else{
			TabManager.getInstance().addTab(detailIntent, AlbumDetailActivity.class, "albumdetail", R.string.recommend_album_detail_titlebar);
		}
		TabManager.getInstance().selectTab("albumdetail");
		PlaybackState.pageTag = "recommend";
		PlaybackState.backTag = "recommend";
    }


}

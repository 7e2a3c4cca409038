/*
 * Click listener that starts playback of an album from the album detail list and records a stat
 * for it.
 */
package unnamed;

import android.view.View;

import com.zalsalin.movie.news.AlbumDetailActivity;

public class PlayClickListener implements View.OnClickListener {
	final AlbumDetailActivity activity;

	public PlayClickListener(AlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The clicked view's id is used as the adapter position, so each play view's id must equal
		// its row index.
		AlbumInfo item = (AlbumInfo) AlbumDetailActivity.getAlbumList(activity).getAdapter().getItem(arg0.getId());
		// Plays the subtitle of the first child of the album's first column, so both must exist.
		// The same value is recorded as the stat value.
		StatHelper.recordEventValue(activity, "preview_Detail_Play ", String.valueOf(item.columns.get(0).children.get(0).subtitle));
		AppConfig.startPlayVideo(activity, item.columns.get(0).children.get(0).subtitle,String.valueOf(item.getId()), AlbumDetailActivity.getCurrentColumn(activity));
	}
}

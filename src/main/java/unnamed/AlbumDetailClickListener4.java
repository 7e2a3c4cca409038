/*
 * Single click handler for an album detail screen that dispatches on the clicked view's id. The
 * play button starts playback, the return button goes back to the saved cinema page, and each of
 * the other listed buttons only shows a test toast.
 */
package unnamed;

import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.AlbumDetailActivity;

public class AlbumDetailClickListener4 implements View.OnClickListener {
	final AlbumDetailActivity activity;

	public AlbumDetailClickListener4(AlbumDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.album_play_btn:
				
				// Plays the subtitle of the first child of the album data's first column. Both the
				// columns list and that column's children must be non-empty, or get(0) throws.
				AppConfig.startPlayVideoSimple(activity, ((SimpleInfo)((ColumnInfo)AlbumDetailActivity.getAlbumData(activity).columns.get(0)).children.get(0)).subtitle, AlbumDetailActivity.getCurrentColumn(activity));
				
				break;
			case R.id.fm_album_download:
				CommonUtils.showTestToast(activity);
				break;
			case R.id.fm_album_collection:
				CommonUtils.showTestToast(activity);
				break;
			case R.id.fm_album_share:
				CommonUtils.showTestToast(activity);
				break;
			case R.id.fm_album_tip:
				CommonUtils.showTestToast(activity);
				break;
			case R.id.fm_album_step:
				CommonUtils.showTestToast(activity);
				break;
			case R.id.fm_return_btn_second:
				ColumnState.backToCinema(ColumnState.cinemaPage);
				break;
		}
	}

}

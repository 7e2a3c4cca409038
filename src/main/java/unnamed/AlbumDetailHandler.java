/*
 * Handles messages for the album detail screen on its thread. Code 700 either reveals and
 * refreshes the album list, or, when the related-album data has no positive position, puts a
 * no-album message in the loading prompt.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.AlbumDetailActivity;

public class AlbumDetailHandler extends Handler {
	final AlbumDetailActivity activity;

	public AlbumDetailHandler(AlbumDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 700://更新ListView
			// A position of 0 or less counts as no related albums, so the list stays hidden and
			// only the prompt text changes.
			if(AppConfig.getAlbumRelationAd().position>0){
				AlbumDetailActivity.getLoadPrompt(activity).setVisibility(View.GONE);
				AlbumDetailActivity.getAlbumList(activity).setVisibility(View.VISIBLE);
				AlbumDetailActivity.getAlbumList(activity).getAdapter().notifyDataSetChanged();
				// Passes the list's current child count and the adapter's total count to addItems
				// after the adapter is told its data changed.
				AlbumDetailActivity.getAlbumList(activity).addItems(AlbumDetailActivity.getAlbumList(activity).getChildCount(),
						AlbumDetailActivity.getAlbumList(activity).getAdapter().getCount());	
			}else{
				AlbumDetailActivity.getLoadPrompt(activity).setText(R.string.fm_relation_noalbum);
			}
		default:
			break;
		}
	}
}
